package jc.lib.lang.date;

import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.util.Date;

public final class JcUDate {

	public static final String FORMAT_DATETIME_LOCAL	= "yyyy-MM-dd'T'HH:mm";
	public static final String FORMAT_FILENAME			= "yyyy-MM-dd_HH-mm-ss";
	public static final String FORMAT_ISO_DATE			= "yyyy-MM-dd";
	public static final String FORMAT_ISO_DATETIME		= "yyyy-MM-dd'T'HH:mm:ss";
	public static final String FORMAT_GERMAN_DATE		= "dd.MM.yyyy";
	public static final String FORMAT_GERMAN_DATETIME	= "dd.MM.yyyy HH:mm";

	/** The formats tryParseAll tries, in this order */
	private static final String[] PARSE_FORMATS = { FORMAT_DATETIME_LOCAL, FORMAT_FILENAME, FORMAT_ISO_DATE, FORMAT_ISO_DATETIME, FORMAT_GERMAN_DATE, FORMAT_GERMAN_DATETIME };

	private JcUDate() {}

	/** Format of HTML's datetime-local input */
	public static SimpleDateFormat createDateTimeLocalFormat() {
		// A new instance per call, as SimpleDateFormat is not thread-safe.
		return new SimpleDateFormat(FORMAT_DATETIME_LOCAL);
	}

	/** Timestamp format that is safe in file names */
	public static SimpleDateFormat createFilenameFormat() {
		return new SimpleDateFormat(FORMAT_FILENAME);
	}

	/** Parses the whole text with the first fitting format, pDefault when none fits */
	public static Date tryParseAll(final String pText, final Date pDefault) {
		if (pText == null) return pDefault;
		for (final String format : PARSE_FORMATS) {
			// Uses the default time zone and locale.
			final SimpleDateFormat sdf = new SimpleDateFormat(format);
			// Non-lenient parsing rejects month 13 or day 32 instead of rolling them over.
			sdf.setLenient(false);
			final ParsePosition pos = new ParsePosition(0);
			final Date ret = sdf.parse(pText, pos);
			// This parse returns null instead of throwing. The index check rejects trailing text.
			if (ret != null && pos.getIndex() == pText.length()) return ret;
		}
		return pDefault;
	}

	public static int getCurrentYear() {
		// The year in the default time zone.
		return LocalDate.now().getYear();
	}

}
