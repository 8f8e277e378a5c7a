package com.i2c.utils.logging;

import java.util.Date;
import java.util.logging.Formatter;
import java.util.logging.LogRecord;

// Extend the base formatter class to use our
// own formatting in logging.
public class I2cFormatter extends Formatter {

	@Override
	public String format(LogRecord logRec) {
		StringBuffer buf = new StringBuffer(1000);

		// Only produces one line for each log record.
		// Add current date and time.
		buf.append(new Date());
		buf.append(' ');

		// Also include the level of the log
		buf.append(logRec.getLevel());

		// Include the name of the calling class, method name and the log message itself.
		buf.append(' ');
		// A record without source information appends the text "null" here rather than failing.
		buf.append(logRec.getSourceClassName());
		buf.append(' ');
		buf.append(logRec.getSourceMethodName());
		buf.append(" ===> ");
		// formatMessage applies the record's resource bundle and parameters, so callers see the
		// substituted text, not the raw pattern.
		buf.append(formatMessage(logRec));
		buf.append('\n');

		// Return string data back to caller
		return buf.toString();
	}
}
