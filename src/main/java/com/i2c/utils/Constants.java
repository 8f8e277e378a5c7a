/*
 * Manual test entry point: main builds an EmailConfiguration entirely in code, with no
 * configuration file loaded, and passes it to I2cEmailer.sendEmail. The other private methods
 * exercise file-configured emailing and I2cLogger.
 */
package com.i2c.utils;

import com.i2c.utils.emailing.EmailConfiguration;
import com.i2c.utils.emailing.I2cEmailer;
import com.i2c.utils.logging.I2cLogger;

import java.util.logging.Logger;

public class Constants {

	public static void main(String[] args) {
		testSaqib();
	}

	private static void testSaqib() {
		String recipientTo[] = new String[1];
		recipientTo[0] = "test.user@mail.example";

		EmailConfiguration objConf = new EmailConfiguration();
		objConf.contentType = "text/plain";
		// The Mail_SMTP system property, when set, overrides the fallback host.
		objConf.smtpServer = System.getProperty("Mail_SMTP", "192.168.0.3");
		objConf.message = "testing";
		objConf.senderEmail = "test.user@mail.example";
		objConf.recipientsTO = recipientTo;
		// One retry, 25000 ms apart; logFilePath is set by hand because no configuration file is
		// loaded to supply Mail_Log_Path.
		objConf.retriesOnFailure = 1;
		objConf.retriesWaitTime = 25000;
		objConf.logFilePath = "fm";
		I2cEmailer.sendEmail(objConf);
	}

	private static void testI2cEmailer() {
		String emailMessage = "<H1>This is test message. Please ignore.</H1>";
		String attachments[] =
			{ "E:/SVN/BE/I2cUtils/mailSetting.ini"};
		I2cEmailer objEmail =
			I2cEmailer.getInstance("E:/SVN/BE/I2cUtils/mailSetting.ini");
		objEmail.sendEmail(emailMessage);
	}

	private static void testI2cLogger() {
		Logger objLogger =
			I2cLogger.getInstance(
				"E:/TESTUSER/ABCDE/logPath%g.log",
				10000000,
				10,
				"TEST NAME");
		objLogger.log(I2cLogger.INFO, "It is the testing message for console/file logging.");
	}

}
