/*
 * Maps a type name to a code: "movie" gives 1, while "tvplay" and "user_defined_channel" give 2.
 * Any other type also gives 2, or -1 when writeLog is true.
 */
package unnamed;

public final class VideoTypeUtil {
    public static int getVideoTypeCode(String type, boolean writeLog) {
        int code = 2;
        if ("tvplay".equals(type)
                || "user_defined_channel".equals(type)) {
            code = 2;
        } else if ("movie".equals(type)) {
            code = 1;
        } else if (writeLog) {
            code = -1;
        }
        return code;
    }
}
