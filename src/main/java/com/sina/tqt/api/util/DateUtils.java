/*
 * Parses loose date-time strings such as "2015-06-17 10:30", "06-17" or "10:30" into seven int
 * fields, builds a GregorianCalendar from them, and writes calendars or strings back out in fixed
 * dash and colon formats. Parsing runs from string to fields in parseFields, then from fields to
 * calendar in buildCalendar, where each missing field falls back to a default array and then to a
 * base instant. Formatting runs from calendar or string to fields, then through joinDateParts,
 * which leaves out every field set to -1.
 */
package com.sina.tqt.api.util;

import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.TimeZone;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class DateUtils {

	/**
	 * array[0]=year,array[1]=month,array[2]=day, array[3]=hour, array[4]=minute, array[5]=second, array[6]=millisecond; -1 where missing
	 */
	private static int[] parseFields(String dateStr, String sepChar1, String sepChar2, String sepChar3) {
		int year = -1;
		int month = -1;
		int day = -1;
		int hour = -1;
		int min = -1;
		int sec = -1;
		int ms = -1;
		// Capturing groups are 3 year, 4 month and 5 day in the optional date part, then 7 hour, 8
		// minute, 10 second and 12 a fourth two-digit field used as milliseconds; the year may be
		// left out, but a date part needs both month and day.
		String date = "(" + "([0-9]{4})" + sepChar1 + "){0,1}" + "([0-9]{2})" + sepChar1 + "([0-9]{2})";
		String time = "([0-9]{2})" + sepChar3 + "([0-9]{2})" + "(" + sepChar3 + "([0-9]{2})){0,1}" + "(" + sepChar3 + "([0-9]{2})){0,1}";
		// With dash, space and colon as separators, "2015-06-17 10:30" yields 2015, 6, 17, 10, 30,
		// -1, -1, while a string that does not match, such as "2015/06/17", leaves all seven
		// fields at -1.
		String regex = "^(" + date + "){0,1}" + sepChar2 + "{0,1}" + "(" + time + "){0,1}" + "$";
		Pattern pattern = Pattern.compile(regex);
		Matcher mtc = pattern.matcher(dateStr);
		if (mtc.matches()) {
			year = parseGroup(mtc, 3);
			month = parseGroup(mtc, 4);
			day = parseGroup(mtc, 5);
			hour = parseGroup(mtc, 7);
			min = parseGroup(mtc, 8);
			sec = parseGroup(mtc, 10);
			ms = parseGroup(mtc, 12);
		}
		return new int[] { year, month, day, hour, min, sec, ms };
	}

	private static int parseGroup(Matcher mtc, int group) {
		// An optional group that took no part in the match returns null, which maps to -1.
		int val = -1;
		String str = mtc.group(group);
		if (str != null) {
			try {
				val = Integer.parseInt(str);
			} catch (NumberFormatException e) {
				e.printStackTrace();
			}
		}
		return val;
	}

	private static int[] parse(String dateStr) {
		return parseFields(dateStr, "-", " ", ":");
	}

	public static final GregorianCalendar parseDateWithFallback(Long time, Integer[] defaultTime, String dateStr, TimeZone timeZone) {
		return buildCalendar(time, defaultTime, parse(dateStr), timeZone);
	}

	private static GregorianCalendar buildCalendar(Long time, Integer[] defaultTime, int[] field, TimeZone timeZone) {
		if (timeZone == null) System.out.println();
		// The base is the current instant unless time is given; fields supplied by neither the
		// string nor the defaults keep the base's values.
		GregorianCalendar calendar = new GregorianCalendar();
		if (time != null) calendar.setTimeInMillis(time);
		// Every field follows the same order: the parsed value when it is not -1, else a non-null
		// default entry, else the base value untouched.
		if (field[0] != -1) {
			calendar.set(Calendar.YEAR, field[0]);
		} else {
			if (defaultTime != null) {
				if (defaultTime[0] != null) {
					calendar.set(Calendar.YEAR, defaultTime[0].intValue());
				}
			}
		}
		if (field[1] != -1) {
			// Parsed and default months are 1-based while Calendar.MONTH is 0-based, so June
			// arrives as 6 and is stored as 5.
			calendar.set(Calendar.MONTH, field[1] - 1);
		} else {
			if (defaultTime != null) {
				if (defaultTime[1] != null) {
					calendar.set(Calendar.MONTH, defaultTime[1].intValue() - 1);
				}
			}
		}
		if (field[2] != -1) {
			calendar.set(Calendar.DAY_OF_MONTH, field[2]);
		} else {
			if (defaultTime != null) {
				if (defaultTime[2] != null) {
					calendar.set(Calendar.DAY_OF_MONTH, defaultTime[2].intValue());
				}
			}
		}
		if (field[3] != -1) {
			calendar.set(Calendar.HOUR_OF_DAY, field[3]);
		} else {
			if (defaultTime != null) {
				if (defaultTime[3] != null) {
					calendar.set(Calendar.HOUR_OF_DAY, defaultTime[3].intValue());
				}
			}
		}
		if (field[4] != -1) {
			calendar.set(Calendar.MINUTE, field[4]);
		} else {
			if (defaultTime != null) {
				if (defaultTime[4] != null) {
					calendar.set(Calendar.MINUTE, defaultTime[4].intValue());
				}
			}
		}
		if (field[5] != -1) {
			calendar.set(Calendar.SECOND, field[5]);
		} else {
			if (defaultTime != null) {
				if (defaultTime[5] != null) {
					calendar.set(Calendar.SECOND, defaultTime[5].intValue());
				}
			}
		}
		if (field[6] != -1) {
			calendar.set(Calendar.MILLISECOND, field[6]);
		} else {
			if (defaultTime != null) {
				if (defaultTime[6] != null) {
					calendar.set(Calendar.MILLISECOND, defaultTime[6].intValue());
				}
			}
		}
		calendar.setTimeZone(timeZone);
		return calendar;
	}

	public static GregorianCalendar cloneCalendar(GregorianCalendar o) {
		GregorianCalendar cal = new GregorianCalendar();
		TimeZone timeZone = o.getTimeZone();
		try {
			cal.setTimeZone(timeZone);
			cal.setTimeInMillis(o.getTimeInMillis());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return cal;
	}

	public static final GregorianCalendar parseDate(Long time, String dateStr, TimeZone timeZone) {
		// Only seconds and milliseconds default to 0, so a missing date or hour keeps the value
		// from time, or from now when time is null.
		return parseDateWithFallback(time, new Integer[] { null, null, null, null, null, 0, 0 }, dateStr, timeZone);
	}

	public static final GregorianCalendar parseWithNoonDefault(String dateStr, TimeZone timeZone) {
		// Missing clock fields become 12:30:00.000, so "2015-06-17" gives that day at 12:30, while
		// a missing date keeps today's.
		return parseDateWithFallback(null, new Integer[] { null, null, null, 12, 30, 0, 0 }, dateStr, timeZone);
	}

	/**
	 * Returns the first time zone whose raw offset equals the whole-hour difference between the two date-time strings, or null if none.
	 **/
	public static final TimeZone findTimeZoneByOffset(String exampleOther, String exampleRef) {
		int[] otherFields = parse(exampleOther);
		// Both strings are read in the default zone with seconds and milliseconds zeroed, so only
		// their wall-clock difference counts.
		long tick1 = buildCalendar(null, new Integer[] { null, null, null, null, null, 0, 0 }, otherFields, TimeZone.getDefault()).getTimeInMillis();
		int[] refFields = parse(exampleRef);
		long tick2 = buildCalendar(null, new Integer[] { null, null, null, null, null, 0, 0 }, refFields, TimeZone.getDefault()).getTimeInMillis();
		// Integer division truncates toward zero: ref "2015-06-17 10:00" against other "2015-06-17
		// 02:00" gives 8, and a gap of five and a half hours gives 5.
		int offsetHours = (int) ((tick2 - tick1) / 3600000);
		// The hour count becomes a raw offset in milliseconds again, 8 giving 28800000, and only
		// zones with exactly that raw offset are listed.
		String[] ids = TimeZone.getAvailableIDs(offsetHours * 3600000);
		if (ids != null && ids.length != 0) {
			return TimeZone.getTimeZone(ids[0]);
		} else {
			return null;
		}
	}

	private static final String joinDateParts(int year, String sepChar1, int month, String sepChar2, int day, String sepChar3, int hour, String sepChar4, int min, String sepChar5, int sec, String sepChar6, int ms) {
		// A number is skipped when it is -1 and a separator when it is null; the two checks are
		// independent, so a non-null separator is still written after a skipped number.
		StringBuilder sb = new StringBuilder();
		appendNumber(sb, year);
		appendText(sb, sepChar1);
		appendNumber(sb, month);
		appendText(sb, sepChar2);
		appendNumber(sb, day);
		appendText(sb, sepChar3);
		appendNumber(sb, hour);
		appendText(sb, sepChar4);
		appendNumber(sb, min);
		appendText(sb, sepChar5);
		appendNumber(sb, sec);
		appendText(sb, sepChar6);
		appendNumber(sb, ms);
		return sb.toString();
	}

	private static final String padTwoDigits(int val) {
		// Pads only values below 10, so 5 becomes "05" while 2015 and a millisecond value of 123
		// stay as they are.
		return val < 10 ? "0" + val : val + "";
	}

	private static final int[] toFieldArray(GregorianCalendar cal) {
		int[] field = new int[7];
		field[0] = cal.get(Calendar.YEAR);
		// Adds 1 to the 0-based Calendar.MONTH, undoing the subtraction made in buildCalendar.
		field[1] = cal.get(Calendar.MONTH) + 1;
		field[2] = cal.get(Calendar.DAY_OF_MONTH);
		field[3] = cal.get(Calendar.HOUR_OF_DAY);
		field[4] = cal.get(Calendar.MINUTE);
		field[5] = cal.get(Calendar.SECOND);
		field[6] = cal.get(Calendar.MILLISECOND);
		return field;
	}

	private static final void appendNumber(StringBuilder sb, int number) {
		if (number != -1) {
			sb.append(padTwoDigits(number));
		}
	}

	private static final void appendText(StringBuilder sb, String text) {
		if (text != null) {
			sb.append(text);
		}
	}

	/** the default date format :"2015-06-17" */
	public static final String normalizeDate(String dateStr) {
		int[] field = parse(dateStr);
		// Keeps only year, month and day, so "2015-06-17 10:30" becomes "2015-06-17".
		return joinDateParts(field[0], "-", field[1], "-", field[2], null, -1, null, -1, null, -1, null, -1);
	}

	/** the default date format :"2015-06-17" */
	public static String formatDate(GregorianCalendar cal) {
		return formatDateParts(cal, new boolean[] { true, true, true, false, false, false, false }, "-", "-", null, null, null, null);
	}

	public static final String formatDateParts(GregorianCalendar cal, boolean[] outputFields, String sepChar1, String sepChar2, String sepChar3, String sepChar4, String sepChar5, String sepChar6) {
		int[] field = toFieldArray(cal);
		// outputFields needs seven flags in the order year, month, day, hour, minute, second,
		// millisecond; a false flag turns that field into -1, so joinDateParts leaves it out.
		return joinDateParts(outputFields[0] ? field[0] : -1, sepChar1, outputFields[1] ? field[1] : -1, sepChar2, outputFields[2] ? field[2] : -1, sepChar3, outputFields[3] ? field[3] : -1, sepChar4, outputFields[4] ? field[4] : -1, sepChar5, outputFields[5] ? field[5] : -1, sepChar6, outputFields[6] ? field[6] : -1);
	}

	/** the default time format :"10:30" */
	public static final String formatTime(String timeStr) {
		int[] field = parse(timeStr);
		// Keeps hour and minute only, so "2015-07-22 10:30:45" becomes "10:30".
		return joinDateParts(-1, null, -1, null, -1, null, field[3], ":", field[4], null, -1, null, -1);
	}

	/** the default time :"%year-%month-%day %TIME" example:"2015-07-22 10:30" */
	public static final String formatDateTime(String datetimeStr) {
		int[] field = parse(datetimeStr);
		// Seconds and milliseconds are dropped, so "2015-07-22 10:30:45" becomes "2015-07-22
		// 10:30".
		return joinDateParts(field[0], "-", field[1], "-", field[2], " ", field[3], ":", field[4], null, -1, null, -1);
	}

	/** the default dateTime format : "2015-06-17 10:30" */
	public static final GregorianCalendar parseTime(String timeStr, TimeZone timeZone) {
		// With no defaults and no base time, each field missing from timeStr keeps the current
		// clock value.
		return parseDateWithFallback(null, null, timeStr, timeZone);
	}

	public static final GregorianCalendar copyAtNoon(GregorianCalendar cal) {
		// Starts from now in cal's zone and overwrites all seven fields, giving cal's calendar
		// date at 12:30:00.000.
		GregorianCalendar noon = new GregorianCalendar();
		noon.setTimeZone(cal.getTimeZone());
		noon.set(Calendar.YEAR, cal.get(Calendar.YEAR));
		noon.set(Calendar.MONTH, cal.get(Calendar.MONTH));
		noon.set(Calendar.DAY_OF_MONTH, cal.get(Calendar.DAY_OF_MONTH));
		noon.set(Calendar.HOUR_OF_DAY, 12);
		noon.set(Calendar.MINUTE, 30);
		noon.set(Calendar.SECOND, 0);
		noon.set(Calendar.MILLISECOND, 0);
		return noon;
	}
}
