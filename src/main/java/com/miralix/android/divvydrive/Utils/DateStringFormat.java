/*
 * Parses and reformats date-time strings in fixed minute-precision patterns: hours until a given
 * date, whether a date is still ahead of now, two-digit padding, and conversion from year-first to
 * day-first form; the methods share no state.
 */
package com.miralix.android.divvydrive.Utils;

import android.text.format.DateFormat;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class DateStringFormat {

	// Returns the number of whole hours from now until the given date, or 1 if it cannot be parsed.
	public int DateBetweenNow(String otherDate) {

		SimpleDateFormat df = new SimpleDateFormat("dd/MM/yyyy HH:mm");

		long diff = 0;
		try {
			// Formatting now and parsing it back drops seconds, so both dates share minute
			// precision.
			String today = DateFormat
					.format("dd/MM/yyyy HH:mm", Calendar.getInstance()
							.getTimeInMillis()).toString();
			Date todayDate = df.parse(today);
			Date otherDat = df.parse(otherDate);
			diff = otherDat.getTime() - todayDate.getTime();
		} catch (ParseException e) {
			return 1;
		}
		// Integer division truncates toward zero, e.g. 90 minutes ahead gives 1, 90 minutes past
		// gives -1.
		return (int) (diff / (60 * 60 * 1000));
	}

	public Boolean DateCompare(String date) {

		if (date != null) {
			try {
				Date dpDate = new SimpleDateFormat("dd.MM.yyyy HH:mm",
						new Locale("en", "US")).parse(date);
				// A date equal to now counts as still ahead and returns true.
				if (System.currentTimeMillis() > dpDate.getTime()) {
					return false;
				} else {
					return true;
				}
			} catch (ParseException e) {
				return false;
			}
		} else {
			return false;
		}
	}

	public String convertDate(int val) {
		// Single digits gain a leading zero, e.g. 7 becomes "07".
		if (val >= 10) {
			return String.valueOf(val);
		} else {
			return "0" + String.valueOf(val);
		}
	}

	public String format(String date) {
		Date dpDate = null;
		SimpleDateFormat cdf;
		if (date != null) {
			cdf = new SimpleDateFormat("yyyy/MM/dd HH:mm", new Locale("en",
					"US"));
			try {
				dpDate = cdf.parse(date);
				return new SimpleDateFormat("dd.MM.yyyy HH:mm", new Locale(
						"en", "US")).format(dpDate);
			} catch (ParseException e) {
				// Unparseable input yields an empty string, same as null.
				return "";
			}
		} else {
			return "";
		}
	}

}
