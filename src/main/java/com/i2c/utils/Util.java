/*
 * Static helpers for formatting the current or a given date, converting between hex text, bytes
 * and strings, copying bytes into a larger array, and padding strings with a repeated character,
 * with diagnostics going to the passed Logger.
 */
package com.i2c.utils;

import com.i2c.utils.logging.I2cLogger;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.logging.Logger;

public class Util {

	/**
	 * Two-digit month then two-digit year; DATE_FORMAT1 reverses the order.
	 */
	public static final String DATE_FORMAT="MMyy";
	public static final String DATE_FORMAT1 = "yyMM";
	
	public Util() {
		super();
	}

	/**
	 * A malformed pattern makes SimpleDateFormat throw; the error is logged and an empty string is
	 * returned instead.
	 */
	public static String getCurrentFormatDate(String format,Logger lgr){
		try{
			SimpleDateFormat sdf= new SimpleDateFormat (format);
			return sdf.format(new Date());
		}catch (Exception e){
			lgr.log(I2cLogger.SEVERE ,"Exception while computing current date format." ,e);
			return "";
		}
	}
	
	public static String getCurrentFormatDate(String format, Date date , Logger lgr){
		try{
			SimpleDateFormat sdf= new SimpleDateFormat (format);
			lgr.log(I2cLogger.SEVERE ,"Date is: "+ sdf.format(date));
			return sdf.format(date);
		}catch (Exception e){
			lgr.log(I2cLogger.SEVERE ,"Exception while computing provided date format." ,e);
			return "";
		}
	}
	
	/**
	 * Copies every byte of arr2 into arr1 starting at startIndex, modifying arr1 in place and
	 * returning that same array; arr1 needs room for startIndex plus arr2.length bytes, or an
	 * ArrayIndexOutOfBoundsException escapes.
	 */
	public static byte[] copyArrayData(
		byte[] arr1,
		byte[] arr2,
		int startIndex) {
		for (int counter = 0; counter < arr2.length; counter++) {
			arr1[startIndex + counter] = arr2[counter];
		}
		return arr1;
	}

	/**
	 * Accepts only 0-9 and uppercase A-F, giving 0 to 15; any other character, lowercase included,
	 * gives -1.
	 */
	public static int getHexValue(char hexChar) {
		int hexValue = -1;
		if (Character.isDigit(hexChar)) {
			return (hexChar - '0');

		} else if (
			hexChar == 'A'
				|| hexChar == 'B'
				|| hexChar == 'C'
				|| hexChar == 'D'
				|| hexChar == 'E'
				|| hexChar == 'F') {
			return (hexChar - 'A' + 10);
		}
		return hexValue;
	}

	/**
	 * Packs two hex digits per byte, high digit first; an odd trailing digit becomes a byte of its
	 * own value, so "ABC" gives 0xAB, 0x0C.
	 */
	public static byte[] toHexBytes(String hexString, Logger lgr) {
		byte[] hexBytes = new byte[(hexString.length() + 1) / 2];
		int h1, h2;
		byte b = 0;
		for (int counter = 0; counter < hexString.length();) {
			if (hexString.length() - counter >= 2) {
				h1 = Util.getHexValue(hexString.charAt(counter));
				h2 = Util.getHexValue(hexString.charAt(counter + 1));
				b = (byte) ((h1 * 16) + h2);
			} else if (hexString.length() - counter == 1) {
				b = (byte) (Util.getHexValue(hexString.charAt(counter)));
			}
			lgr.log(I2cLogger.FINEST , "bytes = " + b);
			// counter advances by 2 before the index is computed, so counter 0 writes slot 0 and
			// counter 2 writes slot 1.
			hexBytes[(counter += 2) / 2 - 1] = b;
		}
		lgr.log(
			I2cLogger.FINEST ,"Final bytes string= "
				+ new String(hexBytes)
				+ " hexString ="
				+ Util.toHexString(hexBytes)
				+ " -->length ="
				+ hexBytes.length);
		return hexBytes;
	}

	/**
	 * Same packing as toHexBytes, except an odd trailing digit goes in the high nibble with F
	 * below it, so "ABC" gives 0xAB, 0xCF.
	 */
	public static byte[] toHexBytesCVV(String hexString, Logger lgr) {
		byte[] hexBytes = new byte[(hexString.length() + 1) / 2];
		int h1, h2;
		byte b = 0;
		for (int counter = 0; counter < hexString.length();) {
			if (hexString.length() - counter >= 2) {
				h1 = Util.getHexValue(hexString.charAt(counter));
				h2 = Util.getHexValue(hexString.charAt(counter + 1));
				b = (byte) ((h1 * 16) + h2);
			} else if (hexString.length() - counter == 1) {
				// odd trailing digit is padded with 'F'
				h1 = Util.getHexValue(hexString.charAt(counter));
				h2 = Util.getHexValue('F');
				b = (byte) ((h1 * 16) + h2);
			}
			hexBytes[(counter += 2) / 2 - 1] = b;
		}
		lgr.log(
			I2cLogger.FINEST, "Final bytes -->length ="
				+ hexBytes.length);
		return hexBytes;
	}

	/**
	 * Integer.toHexString sign-extends negative bytes to eight digits, so -1 gives FFFFFFFF and
	 * only the last two digits FF are kept; a single digit such as 5 is padded to 05.
	 */
	public static String toHexString(byte hexByte) {
		String hexString = Integer.toHexString(hexByte).toUpperCase();
		if (hexString.length() == 1) {
			hexString = "0" + hexString;
		}
		if (hexString.length() == 8) {
			hexString = hexString.substring(6, 8);
		}
		return hexString;
	}

	/**
	 * Applies the same two-digit rule to each byte and concatenates, so {0x0A, -1} gives 0AFF.
	 */
	public static String toHexString(byte[] hexBytes) {
		StringBuffer strBfr = new StringBuffer(hexBytes.length);
		String hexValue = null;
		for (int i = 0; i < hexBytes.length; i++) {
			hexValue = Integer.toHexString(hexBytes[i]).toUpperCase();
			if (hexValue.length() == 1) {
				hexValue = "0" + hexValue;
			} else if (hexValue.length() == 8) {
				hexValue = hexValue.substring(6, 8);
			}
			strBfr.append(hexValue);
		}
		return strBfr.toString();
	}

	/**
	 * Each char is narrowed to a byte first, so only its low eight bits are encoded, as two hex
	 * digits.
	 */
	public static String toHexString(String data) {
		StringBuffer strBfr = new StringBuffer();
		String hexString = null;
		for (int counter = 0; counter < data.length(); counter++) {
			hexString =
				Integer.toHexString((byte) data.charAt(counter)).toUpperCase();
			if (hexString.length() == 1) {
				hexString = "0" + hexString;
			} else if (hexString.length() == 8) {
				hexString = hexString.substring(6, 8);
			}
			strBfr.append(hexString);
		}
		return strBfr.toString();
	}

	/**
	 * Reads the input two hex digits at a time, one char per pair; the input must have even length
	 * or the last substring call throws.
	 */
	public static String toString(String hexData) {
		StringBuffer hexStrBfr = new StringBuffer();
		int ascii;
		for (int counter = 0; counter < hexData.length();) {
			ascii =
				Integer.parseInt(hexData.substring(counter, counter + 2), 16);
			hexStrBfr.append((char) ascii);
			counter += 2;
		}
		return hexStrBfr.toString();
	}

	/**
	 * Inserts character limit = size - value.length() times at the front or the end; a value
	 * already size long or longer is returned unchanged. Example: "42", "0", 5, true gives
	 * "00042".
	 */
	public static StringBuffer addCharPadding(
		String value,
		String character,
		int size,
		boolean startPadding,
		Logger lgr) {
		int position = -1;
		int limit = size - value.length();
		StringBuffer info = new StringBuffer(value);

		try {
			lgr.log(I2cLogger.FINEST,
				" Orginal String for padding is --->"
					+ info
					+ "<--- String Size is -->"
					+ info.length());
			lgr.log(I2cLogger.FINEST,
				" Character string to be padded is --->" + character);
			lgr.log(I2cLogger.FINEST, " Size to be padded is --->" + size);
			for (int i = 0; i < limit; i++) {
				if (startPadding) {
					position = 0;
				} else {
					position = info.length();
				}
				info.insert(position, character);
			}

			lgr.log(I2cLogger.FINEST ,
				" Final String After padding is --->"
					+ info
					+ "<--- String Size is -->"
					+ info.length());
			return info;
		} catch (Exception e) {
			lgr.log(I2cLogger.WARNING, "Exception in Adding Character Padding to the String method --->", e);
		}
		return info;
	}

}
