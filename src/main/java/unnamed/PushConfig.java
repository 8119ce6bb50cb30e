/*
 * Static push settings: a numeric type, a tag and a key name, plus three intent action strings
 * formed by prefixing the application's package name, read from VideoApplication when the class
 * initializes.
 */
package unnamed;

import com.baidu.video.VideoApplication;

public final class PushConfig {

    public static int pushType = 17;
    public static String videoTag = "video_tv";
    public static String secretKey = "PUSH_SECRET_KEY";

    public static final String tokenAction = VideoApplication.getInstance().getPackageName() + ".vspush.action.TOKEN";
    public static final String messageAction = VideoApplication.getInstance().getPackageName() + ".vspush.action.MESSAGE";
    public static final String startAction = VideoApplication.getInstance().getPackageName() + ".vspush.action.START";
}
