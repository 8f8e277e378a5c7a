/*
 * Tests Util's conversions, passing a plain named java.util.logging Logger wherever a method takes
 * one. It covers hex text to bytes and back, string to hex text, padding, date formatting and
 * copying bytes into an array.
 */
package com.i2c.utils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.util.GregorianCalendar;
import java.util.logging.Logger;

import org.junit.Test;

public class UtilTest {

	private static final Logger LGR = Logger.getLogger("UtilTest");

	@Test
	public void hexRoundTrip() {
		byte[] bytes = Util.toHexBytes("0A1B9C", LGR);
		assertArrayEquals(new byte[] { 0x0A, 0x1B, (byte) 0x9C }, bytes);
		assertEquals("0A1B9C", Util.toHexString(bytes));
		assertEquals("9C", Util.toHexString((byte) 0x9C));
		assertEquals("493263", Util.toHexString("I2c"));
		assertEquals("I2c", Util.toString("493263"));
	}

	@Test
	public void oddLastDigit() {
		// With an odd digit count, the plain variant puts the last digit in the low half of its
		// own byte (3 becomes 0x03). The CVV variant puts it in the high half and fills the low
		// half with F (3 becomes 0x3F).
		assertArrayEquals(new byte[] { 0x12, 0x03 }, Util.toHexBytes("123", LGR));
		assertArrayEquals(new byte[] { 0x12, 0x3F }, Util.toHexBytesCVV("123", LGR));
	}

	@Test
	public void padsAtStartOrEnd() {
		assertEquals("00042", Util.addCharPadding("42", "0", 5, true, LGR).toString());
		assertEquals("42   ", Util.addCharPadding("42", " ", 5, false, LGR).toString());
		// Input already longer than the width comes back whole, not cut.
		assertEquals("123456", Util.addCharPadding("123456", "0", 5, true, LGR).toString());
	}

	@Test
	public void formatsDates() {
		// GregorianCalendar months count from 0, so 11 is December, and DATE_FORMAT gives
		// two-digit month then two-digit year: 1226.
		assertEquals("1226", Util.getCurrentFormatDate(Util.DATE_FORMAT, new GregorianCalendar(2026, 11, 11).getTime(), LGR));
		// A pattern that cannot be parsed yields an empty string.
		assertEquals("", Util.getCurrentFormatDate("not a format", LGR));
	}

	@Test
	public void copiesAtIndex() {
		// The source lands at index 1, and slots outside it keep their zeros.
		assertArrayEquals(new byte[] { 0, 1, 2, 0 }, Util.copyArrayData(new byte[4], new byte[] { 1, 2 }, 1));
	}
}
