package com.i2c.utils.emailing;

import com.i2c.utils.logging.I2cLogger;

import java.io.File;
import java.util.GregorianCalendar;
import java.util.Properties;
import java.util.StringTokenizer;

import javax.activation.DataHandler;
import javax.activation.FileDataSource;
import javax.mail.Message;
import javax.mail.MessagingException;
import javax.mail.Multipart;
import javax.mail.Part;
import javax.mail.Session;
import javax.mail.Transport;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeBodyPart;
import javax.mail.internet.MimeMessage;
import javax.mail.internet.MimeMultipart;

/**
 * <p>
 * used to send email notifications to specified recipients.
 * </p>
 * <p>
 * The email is composed from the email configuration passed to it.
 * </p>
 */
public class MailSender {

	/** all the basic configuration related to mailing is found in emailConf_ */
	private EmailConfiguration emailConf_;

	/**
	 * constructor of this class.
	 * 
	 * @param emailConf
	 *            - configuration on which the email is based
	 */

	public MailSender(EmailConfiguration emailConf) throws Exception {

		emailConf_ = emailConf;
		// Requires EmailConfiguration.lgr to be set, because every method here logs through it.
		EmailConfiguration.lgr.log(I2cLogger.CONFIG, "####### " + GregorianCalendar.getInstance().getTime()
				+ " #######");
	}

	/**
	 * Logs the email configuration file path in use, if any.
	 */
	private void loadMailInformation() {

		try {

			if (emailConf_.confFilePath != null) {

				EmailConfiguration.lgr.log(I2cLogger.INFO, "Email configuration file path in use is: "
						+ emailConf_.confFilePath);
			}
		} catch (Exception e) {
			EmailConfiguration.lgr.log(I2cLogger.SEVERE, "Exception in loading email configuration information.", e);
		}
	}

	/**
	 * Sends an email message. Basically it is wrapper of JavaMail. The message
	 * is built from the configuration and sent with any configured attachments.
	 */
	public void postMail() throws MessagingException {
		try {
			loadMailInformation();
			emailConf_.logConf();

			// setting SMTP host to talk to
			Properties props = new Properties();
			// Only the host is set, so port and authentication are left at JavaMail defaults.
			props.put("mail.smtp.host", emailConf_.smtpServer);
			// getting an SMTP session for this host
			Session session = Session.getInstance(props, null);

			session.setDebug(emailConf_.sessionDebug); // for verbose debug, use
														// 'true'
			Message msg = new MimeMessage(session);

			// setting sender of email
			InternetAddress addressFrom = new InternetAddress(
					emailConf_.senderEmail, emailConf_.senderAlias);
			msg.setFrom(addressFrom);

			// setting email sent date
			msg.setSentDate(GregorianCalendar.getInstance().getTime());

			// setting recipients in TO
			InternetAddress addressTo[] = new InternetAddress[emailConf_.recipientsTO.length];
			// Unlike CC and BCC, the TO list is not null-checked. A null list or any malformed
			// address aborts the whole send.
			for (int i = 0; i < addressTo.length; i++) {
				addressTo[i] = new InternetAddress(emailConf_.recipientsTO[i]);
			}
			msg.setRecipients(Message.RecipientType.TO, addressTo);

			// setting recipients in CC
			if (emailConf_.recipientsCC != null
					&& emailConf_.recipientsCC.length > 0) {
				InternetAddress addressCC[] = new InternetAddress[emailConf_.recipientsCC.length];
				for (int i = 0; i < addressCC.length; i++) {
					addressCC[i] = new InternetAddress(
							emailConf_.recipientsCC[i]);
				}
				msg.setRecipients(Message.RecipientType.CC, addressCC);
			}

			// setting recipients in BCC
			if (emailConf_.recipientsBCC != null
					&& emailConf_.recipientsBCC.length > 0) {
				InternetAddress addressBCC[] = new InternetAddress[emailConf_.recipientsBCC.length];
				for (int i = 0; i < addressBCC.length; i++) {
					addressBCC[i] = new InternetAddress(
							emailConf_.recipientsBCC[i]);
				}
				msg.setRecipients(Message.RecipientType.BCC, addressBCC);
			}

			// setting other mail header
			msg.addHeader(emailConf_.headerName, emailConf_.headerValue);

			// setting the subject of the email
			msg.setSubject(emailConf_.subject);

			// creating atachments
			Multipart multipart = new MimeMultipart();
			MimeBodyPart mbp = new MimeBodyPart();

			// -- set mail content : TEXT/html or TEXT/plain?
			if (emailConf_.contentType.indexOf("html") == -1) {
				// Plain text when contentType lacks "html": <br> breaks, such as the footer's,
				// become newlines. This changes emailConf_.message itself.
				emailConf_.message = emailConf_.message.replaceAll("<br>", "\n");
				mbp.setText(emailConf_.message);
			}
			// -- assume TEXT/html
			else {
				// HTML: newlines become <br> so line breaks survive rendering, and the text is
				// sent with the configured charset and subtype.
				emailConf_.message = emailConf_.message.replaceAll("\n", "<br>");
				mbp.setText(emailConf_.message, emailConf_.charSet,
						emailConf_.subType);
			}
			multipart.addBodyPart(mbp);

			// -- add attachment if any
			if (emailConf_.attachments == true) {
				String titleFileName = "";
				String FullFileName = "";

				for (int i = 0; i < emailConf_.attachmentsPaths.length; i++) {

					// set the full file name
					FullFileName = emailConf_.attachmentsPaths[i];
					// Set the tile file name
					titleFileName = emailConf_.reportFileTitle + " "
							+ getFileTitle(FullFileName);

					EmailConfiguration.lgr.log(I2cLogger.INFO, "Title File Name: " + titleFileName);

					// The file is not read until the message is sent, so a missing path fails at
					// Transport.send.
					File fileData = new File(FullFileName);
					// create the attachment message part
					mbp = new MimeBodyPart();
					// attach the file to the message
					FileDataSource fds = new FileDataSource(fileData);
					DataHandler dh = new DataHandler(fds);
					// The shown name is the report title plus the base name, e.g. "Daily" and
					// "/tmp/a.csv" give "Daily a.csv".
					mbp.setFileName(titleFileName);
					// Every part gets the same description counting all files, e.g. "3 files are
					// attached."
					mbp.setDescription(emailConf_.attachmentsPaths.length
							+ " files are attached.");
					mbp.setDisposition(Part.ATTACHMENT);
					mbp.setDataHandler(dh);

					multipart.addBodyPart(mbp);
				}
			}
			// add the Multipart to the message
			msg.setContent(multipart);

			// send the message
			Transport.send(msg);
			EmailConfiguration.lgr.log(I2cLogger.INFO, "Email is sent.");
		} catch (Exception e) {
			EmailConfiguration.lgr.log(I2cLogger.SEVERE, "Error while sending email. Reason: " + e.toString(), e);

			// Any failure is logged with its stack trace and then rethrown as a MessagingException
			// whose text carries only e.toString().
			throw new MessagingException("Error while sending email. "
					+ e.toString());
		}
	} // post

	/**
	 * Strips the directory using the platform separator. A path using the other separator is kept
	 * whole, and null is returned as null.
	 */
	private String getFileTitle(String value) {
		try {
			if (value != null) {
				if (value.indexOf(File.separator) > -1) {
					value = value.substring(value.lastIndexOf(File.separator)
							+ 1, value.length());
				}
			}
		} catch (Exception e) {
			EmailConfiguration.lgr.log(I2cLogger.SEVERE, e.toString(), e);
		}
		return value;
	}

	/**
	 * Conversion of passed 'csv' to array string. A simple utility method that
	 * extract values from csv string i.e. comma separated values and return
	 * it's values as array of strings
	 * 
	 * @param csv
	 *            - input the string you want to be as array string
	 * @return it's values as array of strings
	 */
	private String[] convertToArray(String csv) {

		// Null input gives null. Empty fields are skipped, so "a, ,b" gives "a", "", "b" but
		// "a,,b" gives "a", "b".
		if (csv == null)
			return null;
		StringTokenizer strTknzr = new StringTokenizer(csv, ",");
		String data[] = new String[strTknzr.countTokens()];
		int counter = 0;
		while (strTknzr.hasMoreElements()) {
			data[counter++] = strTknzr.nextElement().toString().trim();
			EmailConfiguration.lgr.log(I2cLogger.INFO, data[counter - 1]);
		}

		return data;
	}

	public EmailConfiguration getEmailConf() {
		return emailConf_;
	}
}
