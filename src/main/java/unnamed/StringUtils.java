/*
 * Small string helpers: null-safe byte decoding and emptiness checks, readable size, speed and
 * duration formatting, and lenient parsing that returns 0 or "" instead of throwing.
 */
package unnamed;

public final class StringUtils {

	public static String bytesToString(final byte[] content) {
		return content == null ? "" : new String(content);
	}

	public static boolean isEmpty(final String s) {
		return s == null || "".equals(s);
	}

	public static String formatSpeed(final int speed) {
		return formatSize(speed) + "/s";
	}

	/**
	 * KB is 0 only when size is 0, so any other size below 1024 shows in K. For example 500 gives
	 * "0.49 K", 1536 gives "1.50 K" and 1048576 gives "1.00 M". The default locale decides the
	 * decimal separator.
	 */
	public static String formatSize(final long size) {
		final double KB = size / 1024.0d;
		if (KB == 0) {
			return String.format("%d B", size);
		}
		final double MB = KB / 1024.0d;
		if (MB < 1) {
			return String.format("%.2f K", KB);
		}

		final double GB = MB / 1024;
		if (GB < 1) {
			return String.format("%.2f M", MB);
		}
		return String.format("%.2f G", GB);
	}

	/**
	 * 3725 s gives "01:02:05". Under an hour only minutes and seconds show, so 125 gives "02:05".
	 */
	public static String formatDuration(final int secondLength) {
		int hour = secondLength / 3600;
		int m = (secondLength % 3600) / 60;
		int s = secondLength % 60;
		if (hour != 0) {
			return String.format("%02d:%02d:%02d", hour, m, s);
		}
		return String.format("%02d:%02d", m, s);
	}

	public static int parseIntOrZero(final String str) {
		try {
			if (!isEmpty(str)) {
				return Integer.valueOf(str);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return 0;
	}

	/**
	 * Drops text up to and including each of the first two '|', so "a|b|c|d" gives "c|d". When no
	 * '|' is left, indexOf returns -1 and substring(0) keeps the string: "a|b" gives "b" and "abc"
	 * stays "abc".
	 */
	public static String stripFirstTwoFields(final String str) {
		try {
			if (!isEmpty(str)) {
				String result = str;
				for (int i = 0; i < 2; i++) {
					result = result.substring(result.indexOf('|') + 1);
				}
				return result;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return "";
	}
}
