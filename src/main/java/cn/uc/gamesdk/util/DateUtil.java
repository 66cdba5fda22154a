/*
 * Static helpers that turn the current time or a given Date into text through Android's DateFormat
 * patterns, format a float amount, and parse text back into a Date.
 */
package cn.uc.gamesdk.util;

import android.text.format.DateFormat;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class DateUtil {

	private static final String logTag = "DateTimeUtil";

	public static String getCurrentDateTime() {
		// Fixed pattern with Chinese year, month and day markers; hh is the 12-hour field and the
		// pattern has no AM/PM marker.
		CharSequence sysTimeStr = DateFormat.format("yyyy年MM月dd日   hh:mm:ss",
				new Date(System.currentTimeMillis()));
		return sysTimeStr.toString();
	}

	public static String formatFloat(float amt) {
		// At most two decimals, trailing zeros dropped, at least one integer digit: 3.5f gives
		// "3.5", 0.123f gives "0.12", 2.0f gives "2".
		String amtStr = new DecimalFormat("#0.##").format(amt);
		return amtStr;
	}

	public static String formatNow(String format) {
		CharSequence sysTimeCS = DateFormat.format(format, new Date(System
				.currentTimeMillis()));
		return sysTimeCS.toString();
	}

	public static String formatDate(Date date, String format) {
		CharSequence dateCS = DateFormat.format(format, date);
		return dateCS.toString();
	}

	public static Date parseDate(String dateStr, String format) {
		// Returns null when the text does not match the pattern; the ParseException is logged and
		// printed, not thrown.
		Date date = null;
		SimpleDateFormat sdf = new SimpleDateFormat(format);
		try {
			date = sdf.parse(dateStr);
		} catch (ParseException ex) {
			GameLog.warn(logTag, ex.toString());
			ex.printStackTrace();
		}
		return date;
	}
}
