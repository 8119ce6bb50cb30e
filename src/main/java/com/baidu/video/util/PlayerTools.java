/*
 * Holds shared static flags and date formats, plus a helper that turns a density-independent size
 * into whole pixels.
 */
package com.baidu.video.util;

import android.content.Context;
import android.util.FloatMath;

import java.text.SimpleDateFormat;

public final class PlayerTools {
    public static String[] formats = null;
    public static boolean firstFlag = false;
    public static boolean secondFlag = false;
    public static boolean thirdFlag = false;
    private static SimpleDateFormat timeFormat = new SimpleDateFormat(
            "HH:mm:ss");
    private static SimpleDateFormat dateTimeFormat = new SimpleDateFormat(
            "yyyy-MM-dd HH:mm:ss");

    static {
        String[] extensions = {"3gp", "mp4"};
    }

    /**
     * Multiplies by the screen density and rounds up, so 10 at density 1.5 gives 15, and 2.5 at
     * density 1.5 gives 4 (3.75 rounded up).
     */
    public static int dpToPx(Context context, float f) {
        return (int) FloatMath.ceil(f
                * context.getResources().getDisplayMetrics().density);
    }
}
