/*
 * Formats epoch milliseconds as "yyyy-MM-dd HH:mm:ss" and compares such strings by calendar day,
 * by the previous day and by string order. It also formats a millisecond duration as h:m:s. The
 * day helpers split on "-" and a space, so each comparison assumes that format. Its zero-padded
 * fields make compareTo order the strings chronologically.
 */
package unnamed;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public final class TimeFormatter {

    private static TimeFormatter instance = null;

    /**
     * The instance has no fields, and every other public method is static.
     */
    public static TimeFormatter getInstance() {
        if (instance == null) {
            instance = new TimeFormatter();
        }
        return instance;
    }

    private TimeFormatter() {
        super();
    }

    public static String currentTime() {
        return TimeFormatter.formatTime(System.currentTimeMillis());
    }

    public static String formatTime(final long n) {
        // A new SimpleDateFormat is made on each call because that class is not thread-safe.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(n));
    }

    private static boolean isSameDay(final String s, final String other) {
        boolean b = true;
        // Compares the year, month and day fields as plain strings.
        if (getYear(s).equals(getYear(other)) && getMonth(s).equals(getMonth(other))) {
           if (!getDay(s).equals(getDay(other))) {
               b = false;
           }
        } else {
           b = false;
        }

        return b;
    }

    /**
     * True when both strings fall on the same day, or when s sorts before other.
     */
    public static boolean isNotLater(final String s, final String other) {
        boolean b = false;
        if (TimeFormatter.isSameDay(s, other)) {
            b = true;
        } else if (s.compareTo(other) < 0) {
            b = true;
        }

        return b;
    }

    public static boolean isYesterday(final String s, final String s1) {
        final int year = Integer.valueOf(TimeFormatter.getYear(s));
        final int month = Integer.valueOf(TimeFormatter.getMonth(s));
        final int day = Integer.valueOf(TimeFormatter.getDay(s));
        final Calendar calendar = Calendar.getInstance();
        final DateFormat format = new SimpleDateFormat("yyyy-MM-dd");

        // Months in the string are 1-based and Calendar's are 0-based, so month 3 becomes index 2.
        // The one-day step back then rolls over month and year, and only the date part of s1 is
        // compared.
        calendar.set(year, (month - 1 + 12) % 12, day);
        calendar.add(Calendar.DATE, -(1));
        return format.format(calendar.getTime()).equals(s1.split(" ")[0]);
    }

    public static boolean isLater(final String s, final String s1) {
        boolean b = false;
        // True only when s sorts after s1 and s1 is at least two days earlier than s.
        if (!TimeFormatter.isSameDay(s, s1) && !TimeFormatter.isYesterday(s, s1)) {
            if (s.compareTo(s1) > 0) {
                b = true;
            }
        }
        return b;
    }

    private static String getDay(final String s) {
        String currentday = "";
        final String[] parts = s.split("-");

        if (parts.length > 1) {
            // The day is the part after the second dash, cut at the space.
            String[] dayInfo = parts[2].split(" ");
            if(dayInfo.length > 0) {
                currentday = dayInfo[0];
            }
        }
        return currentday;
    }

    private static String getYear(final String s) {
        String year = "";
        final String[] parts = s.split("-");

        if (parts.length > 1) {
            year = parts[0];
        }

        return year;
    }

    private static String getMonth(final String s) {
        String month = "";
        final String[] parts = s.split("-");

        if (parts.length > 1) {
            month = parts[1];
        }

        return month;
    }

    public static String formatDuration(long s) {
        // 3,725,000 ms becomes 3725 s and is shown as "1:2:5". No field is zero-padded.
        s /= 1000L;
        final String hour = s / 3600L + ":";// 小时数不按天取模
        final String minute = s % 3600L / 60L + ":";
        final String second = s % 60 + "";
        return hour + minute + second;
    }
}
