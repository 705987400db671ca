/*
 * Formats millisecond timestamps and second counts into display strings. The class uses shared
 * static SimpleDateFormat instances in the default time zone and locale. Relative labels come from
 * elapsed time since System.currentTimeMillis, not from calendar days.
 */
package com.my.utils;

import java.text.SimpleDateFormat;
import java.util.Date;

public class TimeUtil {
	private static SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
	private static SimpleDateFormat df = new SimpleDateFormat("MM-dd HH:mm");
	private static SimpleDateFormat hsdf = new SimpleDateFormat("HH:mm");
	private static SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");

	public static String getDateTimeStr(long time) {

		return sdf.format(new Date(time));
	}

	public static String getTimeStr(long time) {
		String s = "";

		long curT = System.currentTimeMillis();

		long ct = curT - time;

		// A future time gives a negative difference and lands in this just-now branch.
		if (ct < 60 * 1000L) {
			s = "刚刚";
		} else if (ct < 60 * 60 * 1000L) {
			s = ct / (60 * 1000L) + "分钟前";
		} else if (ct < 24 * 60 * 60 * 1000L) {
			// For example, 90 minutes is 5,400,000 ms, which divides down to 1 hour. Each unit is
			// truncated.
			s = ct / (60 * 60 * 1000L) + "小时前";
		} else if (ct < 7 * 24 * 60 * 60 * 1000L) {
			s = ct / (24 * 60 * 60 * 1000L) + "天前";
		} else {
			Date dt = new Date(time);
			s = dateFormat.format(dt);
		}

		return s;

	}

	public static String getDateStr(long time) {
		return dateFormat.format(new Date(time));
	}

	public static String getMsgTimeStr(long time) {
		long ct = System.currentTimeMillis() - time;
		// The 24-hour cutoff is measured as elapsed time. A message from late yesterday that is
		// under 24 hours old therefore shows only HH:mm.
		if (ct < 24 * 60 * 60 * 1000L) {
			return hsdf.format(new Date(time));
		} else {
			return df.format(new Date(time));
		}
	}

	public static String getUpdateTime() {
		return df.format(new Date(System.currentTimeMillis()));
	}

	public static String getTimeValueStr(int value) {
		int ss = value % 60;
		int mm = value / 60;
		// For example, 90061 seconds gives ss=1, mm=1501, hh=25 and dd=1. The days branch then
		// reduces these to "1天 1:01:01". Hours are never zero-padded.
		int hh = value / 3600;
		int dd = value / 3600 / 24;

		String sS = (ss < 10) ? "0" + ss : ss + "";
		String s = null;
		if (dd > 0) {
			hh = hh % 24;
			mm = mm % 60;
			String mmS = (mm < 10) ? "0" + mm : mm + "";
			s = dd + "天 " + hh + ":" + mmS + ":" + sS;
		} else if (hh > 0) {
			mm = mm % 60;
			String mmS = (mm < 10) ? "0" + mm : mm + "";
			s = hh + ":" + mmS + ":" + sS;

		} else {

			// Without hours, 125 gives "02:05", and both parts are padded to two digits.
			String mmS = (mm < 10) ? "0" + mm : mm + "";
			s = mmS + ":" + sS;

		}

		return s;

	}


	public static String getViceDurationString(int lenth) {
		String s = "";
		if (lenth > 60) {
			// For example, 125 gives 2'5" with unpadded seconds. Minutes wrap every hour, so 3661
			// gives 1'1".
			s = ((lenth / 60) % 60) + "'" + lenth % 60 + "\"";
		} else if (lenth == 60) {
			s = 60 + "\"";
		} else if ((lenth / 3600) == 0 && (lenth / 60) % 60 == 0) {
			s = lenth % 60 + "\"";
		}

		return s;
	}
}
