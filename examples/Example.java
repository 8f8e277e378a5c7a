/*
 * Runs the library's helpers in turn from one main method. It sends three e-mails through an
 * emailer loaded from mailSetting.ini and writes one line through a file logger. It then turns a
 * string into hex and back and pads a number. Last, it saves a Counter, changes it and rolls it
 * back.
 */
import com.i2c.utils.SavePointIndexBased;
import com.i2c.utils.Util;
import com.i2c.utils.emailing.I2cEmailer;
import com.i2c.utils.logging.I2cLogger;

import java.util.logging.Logger;

// A caller's use of I2cUtils: e-mails, a log file, hex and padding helpers, save points.
public class Example {

	// A caller's own state, saved and rolled back through SavePointIndexBased.
	static class Counter extends SavePointIndexBased {
		int value;

		public void rollBackWithRecent() {
			// The saved copy keeps the value from the time savePoint was called, so after value
			// becomes 2 this restores 1.
			value = ((Counter) getRecentSavedPoint()).value;
		}

		public void rollBackWithIndex(int index) {
			value = ((Counter) getSavedPointAt(index)).value;
		}
	}

	public static void main(String[] args) throws Exception {
		I2cEmailer emailer = I2cEmailer.getInstance("mailSetting.ini");
		emailer.sendEmail("Example", "A plain message.");
		emailer.sendEmail("A message with an attachment.", new String[] { "mailSetting.ini" });
		emailer.sendAdminEmailSub("Example HTML", "<b>An HTML message.</b>", "text/html");

		// The %g in the pattern becomes the file's generation number, so the first file written is
		// logs/example0.log.
		Logger lgr = I2cLogger.getInstance("logs/example%g.log", 100000, 2, "Example");
		lgr.log(I2cLogger.INFO, "Example log line.");

		String hex = Util.toHexString("I2c");
		System.out.println("Hex: " + hex + " -> " + Util.toString(hex));
		// Pads at the start with "0" up to 6 characters, so "42" prints as 000042.
		System.out.println("Padded: " + Util.addCharPadding("42", "0", 6, true, lgr));

		Counter counter = new Counter();
		counter.value = 1;
		counter.savePoint();
		counter.value = 2;
		counter.rollBackWithRecent();
		System.out.println("Counter after roll back: " + counter.value);
	}
}
