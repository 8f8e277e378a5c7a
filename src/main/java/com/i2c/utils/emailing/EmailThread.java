/*
 * Sends one configured email on its own thread, retrying after failures. The constructor prepares
 * the shared logger and the message body and builds a MailSender; run then calls postMail until it
 * succeeds or the retries run out.
 */
package com.i2c.utils.emailing;

import com.i2c.utils.logging.I2cLogger;

public class EmailThread extends Thread
{
	private MailSender mailSndr_;
	private EmailConfiguration emailConf_;

	public EmailThread(
			EmailConfiguration emailConf) throws Exception
	{
		// A configuration built in code has no logger loaded yet: log to its logFilePath
		if (EmailConfiguration.lgr == null)
		{
			EmailConfiguration.lgr = I2cLogger.getInstance(emailConf.logFilePath, 0, 1, "I2cEmailer");
		}

		// Appends the footer to the caller's own configuration object, so its message field
		// changes too.
		if (I2cEmailer.includeFooter)
		{
			emailConf.message = emailConf.message + "<br><br>This email is sent by using configuration file: " + emailConf.confFilePath + I2cEmailer.emailFooter;
		}

		emailConf_ = emailConf;

		mailSndr_ = new MailSender(emailConf_);
	}
	
	public void run() 
	{
		// Total attempts are retriesOnFailure + 1: with 1, a failure drops it to 0, waits and
		// tries again, and a second failure drops it to -1 and ends the loop.
		for (;;)
		{
			try
			{
				mailSndr_.postMail();
				break;
			}
			catch (Exception e)
			{
				EmailConfiguration.lgr.log(I2cLogger.SEVERE ,  "<------THIS IS EXCEPTION------>");
				
				emailConf_.retriesOnFailure--;
				try
				{
					if (emailConf_.retriesOnFailure >= 0)
					{
						EmailConfiguration.lgr.log(I2cLogger.FINE, "Waiting for '" + emailConf_.retriesWaitTime + "' milliseconds to retry to send email");
						sleep(emailConf_.retriesWaitTime);
					}
				}
				catch(Exception ex)
				{
					EmailConfiguration.lgr.log(I2cLogger.SEVERE, "<------Exception while sleeping for some time------>", ex);
				}

				if (emailConf_.retriesOnFailure < 0)
				{
					break;
				}
			}
		}
	}
}
