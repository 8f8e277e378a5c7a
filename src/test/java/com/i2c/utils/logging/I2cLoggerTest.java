/*
 * Tests I2cLogger's factory and its level lookup inside a temporary folder. A logger whose pattern
 * points into a folder that does not exist yet writes one formatted line to its generation-0 file.
 * A pattern below a plain file yields null. Level names map to I2cLogger's constants.
 */
package com.i2c.utils.logging;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.logging.Logger;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class I2cLoggerTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void writesFormattedLineIntoNewFolder() throws Exception {
		Logger lgr = I2cLogger.getInstance(tmp.getRoot() + "/logs/test%g.log", 10000, 2, "I2cLoggerTest");
		lgr.log(I2cLogger.INFO, "hello");

		String logged = new String(Files.readAllBytes(new File(tmp.getRoot(), "logs/test0.log").toPath()));
		// The expected line is weekday, month, day, time, zone and year, then level, class,
		// method, "===>" and the message.
		assertTrue(logged, logged.matches("\\w{3} \\w{3} \\d{2} [\\d:]{8} \\S+ \\d{4} INFO "
				+ "com\\.i2c\\.utils\\.logging\\.I2cLoggerTest writesFormattedLineIntoNewFolder ===> hello\n"));
	}

	@Test
	public void folderThatCannotBeMadeGivesNull() throws Exception {
		File file = tmp.newFile("plain.txt");
		// A regular file cannot hold a logs folder, so the folder cannot be made and getInstance
		// gives null.
		assertNull(I2cLogger.getInstance(file + "/logs/test%g.log", 10000, 2, "I2cLoggerTestNull"));
	}

	@Test
	public void levelByName() {
		assertEquals(I2cLogger.WARNING, I2cLogger.getLogLevel("WARNING"));
		// The name VERBOSE maps to ALL.
		assertEquals(I2cLogger.ALL, I2cLogger.getLogLevel("VERBOSE"));
	}
}
