package com.i2c.utils.emailing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.ServerSetup;

import java.io.File;
import java.nio.file.Files;

import javax.mail.BodyPart;
import javax.mail.Message;
import javax.mail.internet.MimeMessage;
import javax.mail.internet.MimeMultipart;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class I2cEmailerTest {

	/**
	 * One test starts a second server on the same port at 127.0.0.2.
	 */
	private static final ServerSetup SMTP = new ServerSetup(25, "127.0.0.1", "smtp");
	// mailSetting.ini sends to two TO and one CC address: GreenMail keeps one copy each
	private static final int COPIES = 3;

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	private GreenMail greenMail;

	@Before
	public void startServer() {
		greenMail = new GreenMail(SMTP);
		greenMail.start();
	}

	@After
	public void stopServer() throws Exception {
		// let each EmailThread end its SMTP session before the server stops
		for (Thread thrd : Thread.getAllStackTraces().keySet()) {
			if (thrd instanceof EmailThread) {
				// Waits at most 15 seconds per thread, so a stuck send cannot hold up the suite
				// forever.
				thrd.join(15000);
			}
		}
		greenMail.stop();
	}

	// waits for one e-mail, stored as the given number of copies
	private MimeMessage receive(int copies) {
		// Blocks up to 15 seconds for at least one delivery. The total stored is then compared
		// with the expected copy count.
		assertTrue(greenMail.waitForIncomingEmail(15000, 1));
		MimeMessage[] msgs = greenMail.getReceivedMessages();
		assertEquals(copies, msgs.length);
		// Every copy holds the same content, so the first one stands for the mail.
		return msgs[0];
	}

	private static BodyPart part(MimeMessage msg, int index) throws Exception {
		// The cast expects a multipart message, which every send in these tests produces.
		return ((MimeMultipart) msg.getContent()).getBodyPart(index);
	}

	private static String text(MimeMessage msg) throws Exception {
		// Line ends are turned into \n so expected bodies can be written as Java string literals.
		return part(msg, 0).getContent().toString().replace("\r\n", "\n");
	}

	@Test
	public void sendsFromConfigurationFile() throws Exception {
		I2cEmailer.getInstance("mailSetting.ini").sendEmail("Daily report", "All jobs done.");

		MimeMessage msg = receive(COPIES);
		assertEquals("Daily report", msg.getSubject());
		assertEquals(2, msg.getRecipients(Message.RecipientType.TO).length);
		assertEquals("cc.user@mail.example", msg.getRecipients(Message.RecipientType.CC)[0].toString());
		String body = text(msg);
		// The body is a fixed heading line, the message, a blank line, then a footer naming the
		// configuration file.
		assertTrue(body, body.startsWith("I2cUtils notification.\nAll jobs done.\n\nThis email is sent by using configuration file: mailSetting.ini"));
		assertTrue(body, body.contains("This message has been arrived from:"));
	}

	@Test
	public void sendsAttachmentUnderItsFileName() throws Exception {
		File file = tmp.newFile("report.txt");
		Files.write(file.toPath(), "report data".getBytes());
		I2cEmailer.getInstance("mailSetting.ini").sendEmail("See attached.", new String[] { file.getPath() });

		BodyPart attachment = part(receive(COPIES), 1);
		assertEquals("report.txt", attachment.getFileName().trim());
		assertEquals(BodyPart.ATTACHMENT, attachment.getDisposition());
		assertEquals("report data", attachment.getContent());
	}

	@Test
	public void sendsHtmlWithLineBreaks() throws Exception {
		I2cEmailer.getInstance("mailSetting.ini").sendAdminEmailSub("Html", "first\nsecond", "text/html");

		BodyPart body = part(receive(COPIES), 0);
		assertTrue(body.getContentType(), body.getContentType().startsWith("text/html"));
		// Newlines in an HTML body are sent as <br>, so "first\nsecond" arrives as
		// first<br>second.
		assertTrue(body.getContent().toString().contains("first<br>second"));
	}

	@Test
	public void sendsWithoutFooterWhenTurnedOff() throws Exception {
		I2cEmailer.setAutoFooter(false);
		try {
			I2cEmailer.getInstance("mailSetting.ini").sendEmail("No footer.");
			// With the footer off, the body is only the heading line and the message.
			assertEquals("I2cUtils notification.\nNo footer.", text(receive(COPIES)));
		} finally {
			I2cEmailer.setAutoFooter(true);
		}
	}

	@Test
	public void missingConfigurationGivesNull() {
		// A configuration file that does not exist makes getInstance return null instead of
		// throwing.
		assertNull(I2cEmailer.getInstance(new File(tmp.getRoot(), "missing.ini").getPath()));
	}

	@Test(timeout = 30000)
	public void retriesUntilServerIsUp() throws Exception {
		// The server is stopped first so that the first send attempts fail.
		greenMail.stop();
		EmailConfiguration conf = new EmailConfiguration();
		conf.loadConf("mailSetting.ini");

		// no retries: one failed try and the thread ends
		EmailConfiguration once = (EmailConfiguration) conf.clone();
		once.retriesOnFailure = 0;
		// run executes on the test thread, so this line returns only after the single failed try.
		new EmailThread(once).run();

		conf.retriesOnFailure = 1;
		// One retry after 4000 ms. The server comes back after 1500 ms, so the retry meets a live
		// server.
		conf.retriesWaitTime = 4000;
		EmailThread thrd = new EmailThread(conf);
		thrd.start();
		Thread.sleep(1500);
		greenMail = new GreenMail(SMTP);
		greenMail.start();
		// join waits for the retry to finish before the copies are counted.
		thrd.join();
		assertEquals(COPIES, greenMail.getReceivedMessages().length);
	}

	@Test
	public void sendsEachMailToItsOwnServer() throws Exception {
		GreenMail other = new GreenMail(new ServerSetup(25, "127.0.0.2", "smtp"));
		other.start();
		try {
			EmailConfiguration conf = new EmailConfiguration();
			conf.loadConf("mailSetting.ini");
			// The clone differs only in smtpServer, so each thread should reach only its own
			// server.
			EmailConfiguration second = (EmailConfiguration) conf.clone();
			second.smtpServer = "127.0.0.2";
			new EmailThread(conf).run();
			new EmailThread(second).run();
			assertEquals(COPIES, greenMail.getReceivedMessages().length);
			assertEquals(COPIES, other.getReceivedMessages().length);
		} finally {
			other.stop();
		}
	}

	@Test
	public void sendsConfigurationBuiltInCode() throws Exception {
		// The logger is static, so this also affects later tests in this class.
		EmailConfiguration.lgr = null;
		File log = new File(tmp.getRoot(), "fm");
		EmailConfiguration conf = new EmailConfiguration();
		conf.smtpServer = "localhost";
		conf.senderEmail = "test.user@mail.example";
		conf.recipientsTO = new String[] { "test.user@mail.example" };
		conf.message = "testing";
		conf.logFilePath = log.getPath();
		I2cEmailer.sendEmail(conf);

		// There is one recipient and no CC here, so exactly one copy is stored.
		MimeMessage msg = receive(1);
		assertEquals("test.user@mail.example", msg.getFrom()[0].toString());
		// This configuration sets no heading, so the body starts with the message itself.
		assertTrue(text(msg).startsWith("testing\n"));
		String logged = new String(Files.readAllBytes(log.toPath()));
		// Log lines read: level, class, method, "===>", then the text.
		assertTrue(logged, logged.contains(" CONFIG com.i2c.utils.emailing.EmailConfiguration logConf ===> SMTP server: localhost\n"));
	}
}
