/*
 * Holds every setting for one outgoing email as public fields, filled either directly by callers
 * or from a properties file by loadConf. loadConf also builds the logger kept in the static lgr,
 * which convertToArray, logConf and logArray all write to, so lgr must be set before those run.
 * Recipient lists arrive as comma-separated property values and are split by convertToArray. clone
 * gives a field-by-field copy.
 */
package com.i2c.utils.emailing;

import com.i2c.utils.logging.I2cLogger;

import java.io.File;
import java.io.FileInputStream;
import java.util.Properties;
import java.util.StringTokenizer;
import java.util.logging.Logger;

public class EmailConfiguration implements Cloneable
{
	/**
	 * Static, so one logger is shared by every configuration instance; each successful loadConf
	 * replaces it.
	 */
	public static Logger lgr;
	public String logFilePath;
	public String confFilePath;
	public String contentType;
	public String charSet;
	public String subType;
	public String smtpServer;
	public String senderAlias;
	public String senderEmail;
	public String[] recipientsTO;
	public String[] recipientsCC;
	public String[] recipientsBCC;
	public String subject;
	public String message;
	public String logContextName;
	public String logFileSize;
	public String noOfLogFiles;
	public String logLevel;
	// If attachments is set to true then files that are specified as attachments
	// array will be attached to the email 
	public boolean attachments;
	public String[] attachmentsPaths;
	// The title of attachment file after it has been attached 
	// i.e. fileTitle = emv.xls
	public String reportFileTitle;
	
	public boolean sessionDebug;
	public String headerName;
	public String headerValue;
	/**
	 * Extra send attempts after the first failure; EmailThread decrements this field in place
	 * while retrying.
	 */
	public int retriesOnFailure;
	/**
	 * Pause before each retry, in milliseconds.
	 */
	public long retriesWaitTime;

	/**
	 * loadConf overwrites subject and message with the file's values, even with null when they are
	 * absent; contentType keeps this default unless the file has Content_Type.
	 */
	public EmailConfiguration()
	{
		contentType = "text/plain";
		subject = "";
		message = "";
		attachments = false;
		reportFileTitle = "";
		sessionDebug = false;
		headerName = "MyHeaderName";
		headerValue = "MyHeaderValue";
	}
	
	/**
	 * Object.clone copies field values, so arrays such as recipientsTO are shared between the copy
	 * and the original; on failure the error is printed and null is returned.
	 */
	public Object clone()
	{
		EmailConfiguration obj;
		try
		{
			obj = (EmailConfiguration)super.clone();
		}
		catch (Exception e)
		{
			System.err.println(e.toString());
			e.printStackTrace();
			return null;
		}
		return obj;
	}
	
	/**
	 * Returns true only if the file is read, every numeric property parses and the logger is
	 * built; any exception prints a stack trace and returns false, leaving fields assigned up to
	 * that point in place.
	 */
	public boolean loadConf(String filePath)
	{
		confFilePath = filePath;
		try
		{
			File file = new File(confFilePath);
			System.out.println("Loading mail configuration file: " + file.getAbsolutePath());
			FileInputStream fis = new FileInputStream(file);
			Properties prop = new Properties();
			prop.load(fis);
			if (fis != null)
			{
				fis.close();
				fis = null;
				file = null;
			}
			smtpServer = prop.getProperty("Mail_SMTP");
			senderAlias = prop.getProperty("Mail_Report_From_Alias");
			senderEmail = prop.getProperty("Mail_Report_From");
			subject = prop.getProperty("Mail_Report_Admin_Subject");
			message = prop.getProperty("Mail_Report_Admin_Message");
			logContextName = prop.getProperty("log_context_name");
			logFilePath = prop.getProperty("Mail_Log_Path");
			logFileSize = prop.getProperty("log_file_size");
			noOfLogFiles = prop.getProperty("no_of_log_files");
			logLevel = prop.getProperty("log_level");

			//logger initialization- expects absolute path of log file
			lgr = I2cLogger.getInstance(logFilePath, Integer.parseInt(logFileSize), Integer.parseInt(noOfLogFiles), logContextName);
			lgr.setLevel(I2cLogger.getLogLevel(logLevel));

			// The logger must exist before these calls because convertToArray logs each address it
			// splits.
			recipientsTO = convertToArray(prop.getProperty("Mail_Report_Admin"));
			recipientsCC = convertToArray(prop.getProperty("Mail_Cc"));
			recipientsBCC = convertToArray(prop.getProperty("Mail_Bcc"));
			
			// If Retry_On_Failure property is not specified then
			// we will not retry if send email fails. So effectively
			// setting Retry_On_Failure is not a mandatory parameter.
			if (prop.getProperty("Retry_On_Failure") == null)
			{
				retriesOnFailure = 0;
			}
			else
			{
				retriesOnFailure = Integer.parseInt(prop.getProperty("Retry_On_Failure"));	

				// If Retry_Wait_Time property is not specified and
				// Retry_On_Failure is set then we will default to 3 second
				// wait time for retry.
				if (prop.getProperty("Retry_Wait_Time") == null)
				{
					retriesWaitTime = 3000;
				}
				else
				{
					retriesWaitTime = Long.parseLong(prop.getProperty("Retry_Wait_Time"));	
				}
			}

			// Content_Type, Char_Set and Sub_Type overwrite the current values only when present,
			// so constructor defaults survive a file that omits them.
			if (prop.getProperty("Content_Type") != null)
			{
				contentType = prop.getProperty("Content_Type");
			}

			if (prop.getProperty("Char_Set") != null)
			{
				charSet = prop.getProperty("Char_Set");
			}

			if (prop.getProperty("Sub_Type") != null)
			{
				subType = prop.getProperty("Sub_Type");
			}

			return true;
		}
		catch (Exception e)
		{
			System.err.println("Exception in loading email configuration information.");
			e.printStackTrace();
			return false;
		}
	}
	
	/**
	 * Writes every field at CONFIG level; lgr must already be set.
	 */
	public void logConf()
	{
		lgr.log(I2cLogger.CONFIG,"-------------------------------------------------------------");
		lgr.log(I2cLogger.CONFIG,"Log file path: " + logFilePath);
		lgr.log(I2cLogger.CONFIG,"Conf file path: " + confFilePath);
		lgr.log(I2cLogger.CONFIG,"Content type: " + contentType);
		lgr.log(I2cLogger.CONFIG,"Charset: " + charSet);
		lgr.log(I2cLogger.CONFIG,"Sub type: " + subType);
		lgr.log(I2cLogger.CONFIG,"SMTP server: " + smtpServer);
		lgr.log(I2cLogger.CONFIG,"From name: " + senderAlias);
		lgr.log(I2cLogger.CONFIG,"From address: " + senderEmail);
		lgr.log(I2cLogger.CONFIG,"To list: ");
		logArray(recipientsTO);
		lgr.log(I2cLogger.CONFIG,"CC list: ");
		logArray(recipientsCC);
		lgr.log(I2cLogger.CONFIG,"BCC list: ");
		logArray(recipientsBCC);
		lgr.log(I2cLogger.CONFIG,"Subject: " + subject);
		lgr.log(I2cLogger.CONFIG,"Email body: " + message);
		lgr.log(I2cLogger.CONFIG,"Log context name: " + logContextName);
		lgr.log(I2cLogger.CONFIG,"No of log files: " + noOfLogFiles);
		lgr.log(I2cLogger.CONFIG,"Log file size: " + logFileSize);

		lgr.log(I2cLogger.CONFIG,"Log level: " + logLevel);
		lgr.log(I2cLogger.CONFIG,"Include attachments: " + attachments);
		lgr.log(I2cLogger.CONFIG,"Attachment list: ");
		logArray(attachmentsPaths);
		lgr.log(I2cLogger.CONFIG,"Report file title: " + reportFileTitle);
		lgr.log(I2cLogger.CONFIG,"Session debug: " + sessionDebug);
		lgr.log(I2cLogger.CONFIG,"Header name: " + headerName);
		lgr.log(I2cLogger.CONFIG,"Header value: " + headerValue);
		lgr.log(I2cLogger.CONFIG,"Number of retries on failure: " + retriesOnFailure);
		lgr.log(I2cLogger.CONFIG,"Wait on each retry (in milliseconds): " + retriesWaitTime);
		lgr.log(I2cLogger.CONFIG,"-------------------------------------------------------------");
	}
	
	/**
	 * Joins entries with ", " and ends with a newline, so {a, b} logs "a, b" plus a newline; a
	 * null array logs just the newline.
	 */
	private void logArray(String list[])
	{
		String msg = "";
		if (list != null)
		{
			for (int i = 0; i < list.length; i++)
			{
				msg = msg + list[i];
				if (i == list.length - 1)
				{
					msg = msg + "\n";
				}
				else
				{
					msg = msg + ", ";
				}
			}
		}
		else
		{
			msg = msg + "\n";
		}
		lgr.log(I2cLogger.INFO , msg);
	}
	
	/**
	 * Splits on commas and trims each piece; StringTokenizer yields no empty token between
	 * consecutive commas, so "a,,b" gives {a, b}. Null input returns null, and lgr must be set
	 * because each address is logged.
	 */
	public static String[] convertToArray(String csv)
	{
		if (csv == null)
		{
			return null;
		}
		
		StringTokenizer strTknzr = new StringTokenizer(csv, ",");

		// countTokens sizes the array exactly, so the loop fills every slot.
		String data[] = new String[strTknzr.countTokens()];
		int counter = 0;

		while (strTknzr.hasMoreElements())
		{
			data[counter++] =
				strTknzr.nextElement().toString().trim();
			lgr.log(I2cLogger.CONFIG, data[counter - 1]);
		}
		return data;
	}
}
