package com.i2c.utils.logging;

import java.io.File;
import java.util.logging.FileHandler;
import java.util.logging.Level;
import java.util.logging.Logger;

// Using class extensions instead of using 
// it as a member variable.
public class I2cLogger extends Logger {
	public static final Level CONFIG = Level.CONFIG;
	public static final Level FINE = Level.FINE;
	public static final Level FINER = Level.FINER;
	public static final Level FINEST = Level.FINEST;
	public static final Level INFO = Level.INFO;
	public static final Level SEVERE = Level.SEVERE;
	public static final Level WARNING = Level.WARNING;
	public static final Level ALL = Level.ALL;

	public static Logger logger = null;

	// Log File path parameters
	public static String LOG_FILE_PATH = null;
	public static String LOG_FILE_NAME = null;
	public static String LOG_CONTEXT_NAME = null;
	public static String LOG_LEVEL = null;
	public static int LOG_FILE_SIZE = 0;
	public static int LOG_FILE_NO = 0;

	public static Logger getInstance(String logFilePath, int logFileSizeLimit,
			int logFileCount, String logContextName) {
		Logger obj_logger = null;
		try {
			System.out.println("<------ Generating new instance of Logger ------> ");
			System.out.println("Required log file path is: " + logFilePath);

			// Check if the desired log file does exist or not.
			// If the log file does not exist, then check if we need to
			// build the directories.

			File fl = new File(logFilePath);
			if( !fl.exists() ){
				// getParent is null for a bare file name, so no directories are made.
				if( fl.getParent() != null && !new File( fl.getParent() ).exists() ){
					if( !new File( fl.getParent() ).mkdirs() )
					{
						System.out.println("@@@@@@@@@ Required directories cannot be build.");
						// Callers get null, not an exception, and must check for it.
						return null;
					}
				}
			}
			System.out.println("------> Log file path is: " + fl.getAbsolutePath() );

			// A file count below one or a negative size limit throws here, and the catch below
			// turns that into null.
			FileHandler fileHndlr = new FileHandler(logFilePath, logFileSizeLimit,
					logFileCount);

			I2cFormatter i2cFormatter = new I2cFormatter();
			fileHndlr.setFormatter(i2cFormatter);

			// Obtain the named logger and attach the file handler to it.
			obj_logger = getLogger(logContextName);
			// getLogger returns the same logger for a repeated name, so each call adds another
			// handler and records are written once per handler.
			obj_logger.addHandler(fileHndlr);
			obj_logger.setLevel(FINEST);
		} catch ( Exception e ) {
			System.err.println("-------> Exception in getting instance of Logger.");
			e.printStackTrace();
			return null;
		}
		return obj_logger;
	}

	public I2cLogger(String name, String resourceBundleName) {
		super(name, resourceBundleName);
	}

	// Unknown level names fall back to ALL.
	public static Level getLogLevel(String logLevel) {
		// Matching is case-sensitive, and a null name throws NullPointerException.
		if (logLevel.equals("FINEST")) {
			return FINEST;
		} else if (logLevel.equals("FINER")) {
			return FINER;
		} else if (logLevel.equals("FINE")) {
			return FINE;
		} else if (logLevel.equals("CONFIG")) {
			return CONFIG;
		} else if (logLevel.equals("INFO")) {
			return INFO;
		} else if (logLevel.equals("SEVERE")) {
			return SEVERE;
		} else if (logLevel.equals("WARNING")) {
			return WARNING;
		} else {
			// "OFF", lowercase names and misspellings all end here, which turns logging fully on.
			return ALL;
		}
	}
}
