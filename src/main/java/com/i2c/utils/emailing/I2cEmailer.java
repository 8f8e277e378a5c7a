package com.i2c.utils.emailing;

import com.i2c.utils.logging.I2cLogger;

import java.net.InetAddress;

/**
 * Emailer class is used to send email notifications to specified recipients. It
 * reads email configuration information from the configuration file passed to
 * it. On the basis of this information, an email message is composed and sent to
 * specified recipients.
 * 
 * @todo More attach>1
 * 
 */

public class I2cEmailer {

	/**
	 * Prefix of the subject of all outgoing notification emails. This subject
	 * is also used to differentiate emails sent by this software.
	 */
	private String HSM_SUBJECT = "HSM Notification";
	/** Subject of the email to be sent if information/status related to HSM */
	public String INFO_SUBJECT = "INFO: " + HSM_SUBJECT;
	/** Subject of the email to be sent if some warnings are associate to HSM */
	public String WARNING_SUBJECT = "WARNING: " + HSM_SUBJECT;
	/** Subject of the email to be sent if some errors are associate to HSM */
	public String ERROR_SUBJECT = "ERROR: " + HSM_SUBJECT;
        
        public int RETRY_COUNTER = 0;

	public static String LOCAL_IP = "";
	public static String LOCAL_IP_NAME = "";
	public static String emailFooter = "";
	/**
	 * helper variable. If true, emails go out to mail recipients with 'email
	 * footer'. an email footer is a simple information that describes where
	 * this email is coming from. Less likely to be changed.
	 */
	public static boolean includeFooter = true;

	/**
	 * retrieves local IP address and name of the machine on which this code is
	 * running and saved in a static variables of this class.
	 */
	static {
		try {
			// The host is looked up twice. A failure in either lookup sends both values to the
			// fallback below.
			LOCAL_IP = InetAddress.getLocalHost().getHostAddress();
			LOCAL_IP_NAME = InetAddress.getLocalHost().getHostName();
		} catch (Exception e) {
			LOCAL_IP = "Unknown IP";
			// The reason is carried in the name so that it shows up in every footer, after an HTML
			// line break.
			LOCAL_IP_NAME = "Name<br>. Reason of unknown IP is: "
					+ e.toString();
			e.printStackTrace();
		} finally {
			emailFooter = "<br><br>This message has been arrived from:\t"
					+ LOCAL_IP + ":" + LOCAL_IP_NAME;
		}
	}

	/**
	 * Contains all the information including configuration information on which
	 * email message and it's rendering will be based
	 */
	private EmailConfiguration emailConf_;

	/**
	 * single i2cEmailer object instance
	 */
	public static I2cEmailer instance = null;

	/**
	 * creates a new I2cEmailer object. It uses properties declared in file
	 * pointed by 'confFilePath' string param.
	 * 
	 * @param confFilePath
	 *            - Path of property file that contains information
	 * @return an email-able object of type I2cEmailer, or null if the
	 *         configuration could not be loaded.
	 */
	public static I2cEmailer getInstance(String confFilePath) {

		// Each call builds a fresh emailer and never stores it in the static instance field, so
		// repeated calls reload the configuration file.
		I2cEmailer obj = new I2cEmailer();
		obj.emailConf_ = new EmailConfiguration();
		// Returns null when loading fails, so callers must check before sending.
		if (obj.emailConf_.loadConf(confFilePath) == false)
			obj = null;
		else {
			// set the general subject from configuration file.
			obj.HSM_SUBJECT = obj.emailConf_.subject;
			// The field initializers built these subjects from the default prefix before
			// HSM_SUBJECT was replaced, so they must be rebuilt here from the configured subject.
			obj.INFO_SUBJECT = "INFO: " + obj.HSM_SUBJECT;
			obj.WARNING_SUBJECT = "WARNING: " + obj.HSM_SUBJECT;
			obj.ERROR_SUBJECT = "ERROR: " + obj.HSM_SUBJECT;
		}
		return obj;
	}

	/**
	 * When an email is to 'send' to target recipients/hosts then it just
	 * triggers a new EmailThread passing a configuration to it. Evenrually the
	 * email is send by email thread automatically
	 * 
	 * @param emailConf
	 *            - configuration that holds ALL information on how to render
	 *            the email and few other thinks. See 'EmailConfiguration'
	 *            header for details
	 */
	public static void sendEmail(EmailConfiguration emailConf) {

		try {
                        // Sending is asynchronous. Only failures in creating or starting the
                        // thread are caught here, and errors during delivery never reach the
                        // caller.
                        EmailThread thrd = new EmailThread(emailConf);
			thrd.start();

		} catch (Exception e) {
			// Falls back to printing the stack trace when there is no logger to report through.
			if (emailConf == null || EmailConfiguration.lgr == null) {
				e.printStackTrace();
			} else {
				EmailConfiguration.lgr.log(I2cLogger.SEVERE, e.toString(), e);
			}
		}
	}

	/**
	 * Sends email using default configuration file and other configuration
	 * information associates with this object. Usually it is used where you
	 * don't have to worry about configuration information and its just you have
	 * to send an email.
	 * 
	 * @param message
	 *            - The email body. What you want to say in it.
	 */
	public void sendEmail(String message) {
		try {
			// Works on a clone so the field assignments below leave this object's loaded
			// configuration as it was for later calls.
			EmailConfiguration emailConf = (EmailConfiguration) this.emailConf_
					.clone();
			// Appends to the configured body instead of replacing it. A null message appends the
			// text "null".
			emailConf.message += message;
			sendEmail(emailConf);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Sends email using default configuration file and other configuration
	 * information associates with this object but with specified attachments.
	 * 
	 * @param message
	 *            - The email body. What you want to say in it.
	 * @param attachmentPaths
	 *            file path that is to be attached with email
	 * @see sendEmail()
	 */
	public void sendEmail(String message, String[] attachmentPaths) {
		try {
			EmailConfiguration emailConf = (EmailConfiguration) this.emailConf_
					.clone();
			emailConf.message += message;

			// The flag and the paths go together. MailSender walks attachmentsPaths whenever the
			// flag is true, so a null array fails inside the send thread.
			emailConf.attachments = true;
			emailConf.attachmentsPaths = attachmentPaths;

			sendEmail(emailConf);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Sends email using default configuration file and other configuration
	 * information associates with this object but with specified subject.
	 * 
	 * @param subject
	 *            - The subject of the email to use in this call to
	 *            'sendEmail()'
	 * @param message
	 *            - The email body. What you want to say in it.
	 * @see sendEmail
	 */
	public void sendEmail(String subject, String message) {
		try {
			EmailConfiguration emailConf = (EmailConfiguration) this.emailConf_
					.clone();

			emailConf.subject = subject;

			emailConf.message += message;

			sendEmail(emailConf);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Sends email using default configuration file and other configuration
	 * information associates with this object but with specified subject and
	 * attachment.
	 * 
	 * @param subject
	 *            - The subject of the email to use in this call to
	 *            'sendEmail()'
	 * @param message
	 *            - The email body. What you want to say in it.
	 * @param attachmentPaths
	 *            file path that is to be attached with email
	 */
	public void sendEmail(String subject, String message, String[] attachmentPaths) {
		try {
			EmailConfiguration emailConf = (EmailConfiguration) this.emailConf_
					.clone();

			emailConf.subject = subject;

			emailConf.message += message;

			emailConf.attachments = true;
			emailConf.attachmentsPaths = attachmentPaths;

			sendEmail(emailConf);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// ////////////////////////////////////////////////////////////////////////////////
	// TODO: Parameter missing related to attached file.
	/**
	 * Sends an email with the configuration associated with this object.
	 * 
	 * @param message
	 *            - The email body. What you want to say in it.
	 */
	public void sendAdminEmail(String message) {

		try {
			EmailConfiguration emailConf = (EmailConfiguration) this.emailConf_
					.clone();
			emailConf.message += message;

			// Starts the thread directly instead of calling sendEmail(EmailConfiguration), so a
			// failure here is only printed, never logged.
			EmailThread thrd = new EmailThread(emailConf);
			thrd.start();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Sends an email with the configuration associated with this object and
	 * the specified subject.
	 * 
	 * @param subject
	 *            - The subject of the email to use in this call to
	 *            'sendEmail()'
	 * @param message
	 *            - The email body. What you want to say in it.
	 */
	public void sendAdminEmailSub(String subject, String message) {
		try {
			EmailConfiguration emailConf = (EmailConfiguration) this.emailConf_
					.clone();

			emailConf.subject = subject;
			emailConf.message += message;

			EmailThread thrd = new EmailThread(emailConf);
			thrd.start();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Sends an email with the configuration associated with this object and
	 * the specified subject and ContentType. Can be used if you want to send an
	 * email in HTML format.
	 * 
	 * @param subject
	 *            - The subject of the email to use in this call to
	 *            'sendEmail()'
	 * @param message
	 *            - The email body. What you want to say in it.
	 * @param contentType
	 *            - Email's viewing style based on it's format. e.g. text/plain,
	 *            text/html etc.
	 */
	public void sendAdminEmailSub(String subject, String message,
			String contentType) {
		try {
			EmailConfiguration emailConf = (EmailConfiguration) this.emailConf_
					.clone();
			// MailSender sends as HTML when this value contains "html", and as plain text
			// otherwise.
			emailConf.contentType = contentType;
			emailConf.subject = subject;
			emailConf.message += message;

			EmailThread thrd = new EmailThread(emailConf);
			thrd.start();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Sends an email with the configuration associated with this object,
	 * using the given configuration file path.
	 * 
	 * @param confFilePath
	 *            - Relative or full path of the configuration file to be used
	 * @param message
	 *            - The email body. What you want to say in it.
	 */
	public void sendAdminEmail(String confFilePath, String message) {
		try {

			EmailConfiguration emailConf = (EmailConfiguration) this.emailConf_
					.clone();
			// Only the clone's path changes. All other values are still the ones copied from this
			// object's configuration.
			emailConf.confFilePath = confFilePath;
			emailConf.message += message;

			EmailThread thrd = new EmailThread(emailConf);
			thrd.start();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Sends an email with the configuration associated with this object,
	 * using the given configuration file path. This function is same as
	 * sendAdminEmail(confFilePath,message); but you can send the message in
	 * different formats. e.g. HTML, plain text.etc.
	 * 
	 * @param confFilePath
	 *            - Relative or full path of the configuration file to be used
	 * @param message
	 *            - The email body. What you want to say in it.
	 * @param contentType
	 *            - Email's viewing style based on it's format.
	 */
	public void sendAdminEmail(String confFilePath, String message,
			String contentType) {
		try {
			EmailConfiguration emailConf = (EmailConfiguration) this.emailConf_
					.clone();

			emailConf.confFilePath = confFilePath;
			emailConf.contentType = contentType;
			emailConf.message += message;

			EmailThread thrd = new EmailThread(emailConf);
			thrd.start();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Static, so the setting applies to every emailer in the process.
	 */
	public static void setAutoFooter(boolean on) {
		includeFooter = on;
	}

}
