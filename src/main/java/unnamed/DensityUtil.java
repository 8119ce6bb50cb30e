/*
 * Static helpers for a hex MD5 string, blank checks, dp-to-pixel conversion, reading HttpResponse
 * bodies as text, sending home-screen shortcut broadcasts, host-suffix checks and picking a
 * default poster. The two body readers share the same Content-Encoding scan, and both pass any
 * Throwable through sneakyThrow so that checked exceptions escape unwrapped. addShortcut sizes its
 * icon with dpToPx.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.widget.Toast;

import com.baidu.tvplay.R;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.security.MessageDigest;
import java.util.zip.GZIPInputStream;

import org.apache.http.Header;
import org.apache.http.HttpResponse;
import org.apache.http.util.EntityUtils;

public final class DensityUtil {

    /**
     * Pool used by getDefaultPosterRes; its length is the modulus there.
     */
    private static int[] DEFAULT_POSTERS = new int[]{
            R.drawable.default_poster1,
            R.drawable.default_poster2,
            R.drawable.default_poster3
    };

    /**
     * Hashes the bytes of text in the platform default charset and writes each digest byte as two
     * lowercase hex digits, giving 32 characters. Any exception, including one from a null text,
     * yields an empty string.
     */
    public static String md5(String text) {
        StringBuffer result = new StringBuffer();
        try {
            byte[] digest;
            int i;
            String strHex;
            MessageDigest messageDigest = MessageDigest.getInstance("MD5");
            messageDigest.update(text.getBytes());
            digest = messageDigest.digest();
            for (i = 0; i < digest.length; i++) {
                // Masking with 255 turns a negative byte such as -1 into 255 ("ff"), and the
                // padding below makes 10 come out as "0a" rather than "a".
                strHex = Integer.toHexString(digest[i] & 255);
                if (strHex.length() == 1) {
                    result.append("0");
                }
                result.append(strHex);
            }
        } catch (Exception e) {
        }
        return result.toString();
    }

    public static boolean isBlank(String str) {
        // Whitespace-only input counts as blank, so "  " returns true.
        return str == null || str.trim().length() == 0;
    }

    public static int dpToPx(Context context, float dp) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds to the nearest pixel: 5 dp at density 1.5 is 7.5,
        // plus 0.5 gives 8.
        return (int) (dp * scale + 0.5f);
    }

    /**
     * Reads the body as text in the given charset, gunzipping when any Content-Encoding header
     * mentions gzip. Line breaks are dropped because lines are joined with nothing between them.
     * Returns null for a null response; I/O errors are thrown to the caller.
     */
    public static String readResponseBody(HttpResponse streamer, String charset) throws IOException {
        try {
            if (streamer != null) {
                InputStream is = streamer.getEntity().getContent();
                StringBuffer buffer = new StringBuffer();
                BufferedReader reader =  null;
                boolean gzip = false;
                Header[] headers = streamer.getHeaders("Content-Encoding");
                if (headers != null && headers.length > 0) {
                    for (int i = 0; i < headers.length; i++) {
                        // The match is a case-insensitive substring test, so "GZIP" or "x-gzip"
                        // also selects decompression.
                        if (headers[i].getValue().toLowerCase().indexOf("gzip") >= 0) {
                            gzip = true;
                            break;
                        }
                    }
                }
                String line;
                try {
                if (gzip) {
                    GZIPInputStream gs = new GZIPInputStream(is);
                    reader = new BufferedReader(new InputStreamReader(gs, charset));
                    while ((line = reader.readLine()) != null) {
                        buffer.append(line);
                    }
                    gs.close();
                    is.close();
                    return buffer.toString();
                }
                reader = new BufferedReader(new InputStreamReader(is, charset));
                while ((line = reader.readLine()) != null) {
                    buffer.append(line);
                }
                is.close();
                return buffer.toString();
                } finally {
                    // The finally block closes the reader, and with it the wrapped streams, even
                    // after the explicit closes above. If no reader was built, as when the
                    // GZIPInputStream constructor rejects a stream without a gzip header, the raw
                    // stream is closed instead.
                    if (reader != null) {
                        reader.close();
                    } else {
                        is.close();
                    }
                }
            }
            return null;
        } catch (Throwable t) {
            // sneakyThrow throws by itself, so this throw is never reached. An IOException reaches
            // the caller unchanged.
            throw sneakyThrow(t);
        }
    }

    /**
     * Unlike readResponseBody, the gzip branch here decodes in the platform default charset. A
     * body without gzip goes through EntityUtils.toString, which keeps line breaks and takes its
     * charset from the entity's content type when one is given.
     */
    public static String readResponseText(HttpResponse resp) throws IOException {
        try {
            String s2;
            if (resp == null) {
                return null;
            }
            Header[] headers = resp.getHeaders("Content-Encoding");
            // If there is no Content-Encoding header, or none mentions gzip, control falls through
            // to EntityUtils.
            if (headers != null && headers.length > 0) {
                boolean gzip = false;
                for (int i = 0; i < headers.length; i++) {
                    if (headers[i].getValue().toLowerCase().indexOf("gzip") >= 0) {
                        gzip = true;
                        break;
                    }
                }
                if (gzip) {
                    String line;
                    InputStream is = resp.getEntity().getContent();
                    BufferedReader reader = null;
                    try {
                    GZIPInputStream gs = new GZIPInputStream(is);
                    reader = new BufferedReader(new InputStreamReader(gs));
                    StringBuffer sb = new StringBuffer();
                    while ((line = reader.readLine()) != null) {
                        sb.append(line);
                    }
                    gs.close();
                    is.close();
                    return sb.toString();
                    } finally {
                        if (reader != null) {
                            reader.close();
                        } else {
                            is.close();
                        }
                    }
                }
            }
            s2 = EntityUtils.toString(resp.getEntity());
            return s2;
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    /**
     * Draws a 48 dp icon and sends it in a launcher install-shortcut broadcast. The shortcut's
     * target intent carries the video id and category as extras. The toast appears as soon as the
     * broadcast is sent.
     */
    public static void addShortcut(Context context, VideoDetail videoDetail, Bitmap bitmap) {
        int len = dpToPx(context, 48);
        int round = dpToPx(context, 5);
        Bitmap icon = Bitmap.createBitmap(len, len, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(icon);
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        // The bitmap is center-cropped to a square: for a 300x200 poster, size is 200 and the
        // source rect is (50,0)-(250,200).
        int size = Math.min(width, height);
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        canvas.drawARGB(0, 0, 0, 0);
        paint.setColor(android.graphics.Color.BLACK);
        canvas.drawRoundRect(new RectF(0, 0, len, len), round, round, paint);
        // SRC_IN keeps the bitmap's pixels only where the rounded rectangle was drawn, which gives
        // the 5 dp corners. The black fill itself does not show.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, new Rect((width - size) / 2, (height - size) / 2, (width + size) / 2, (height + size) / 2), new Rect(0, 0, len, len), paint);
        Intent intent = new Intent();
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.addCategory("tvplay");
        intent.setAction("action_boot_video_detail_from_shortcut");
        String assitmsg = "id:" + videoDetail.getVideoId() + ",type:" + videoDetail.getCategory();
        intent.putExtra("videoid", videoDetail.getVideoId());
        intent.putExtra("videoType", videoDetail.getCategory());
        Intent shortcut = new Intent("com.android.launcher.action.INSTALL_SHORTCUT");
        shortcut.putExtra("duplicate", false);
        shortcut.putExtra(Intent.EXTRA_SHORTCUT_NAME, videoDetail.getTitle());
        // If attaching the bitmap throws, the ic_launcher drawable is used as the icon instead.
        try {
            shortcut.putExtra(Intent.EXTRA_SHORTCUT_ICON, icon);
        } catch (Exception e) {
            e.printStackTrace();
            shortcut.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE, Intent.ShortcutIconResource.fromContext(context, R.drawable.ic_launcher));
        }
        shortcut.putExtra(Intent.EXTRA_SHORTCUT_INTENT, intent);
        context.sendBroadcast(shortcut);
        Toast.makeText(context, R.string.already_add_shortcut, 0).show();
    }

    /**
     * 添加快捷方式到桌面，应用图标为ic_launcher，名字为name，点击后打开该activity
     */
    public static void addLauncherShortcut(Activity activity, String name) {
        // A null activity or a blank name returns without sending anything. Any exception while
        // the intent is built or sent is swallowed.
        if (activity == null || isBlank(name)) return;
        try {
            Intent shortcut = new Intent("com.android.launcher.action.INSTALL_SHORTCUT");
            Intent shortcutIntent = new Intent(activity.getApplicationContext(),activity.getClass());
            // ACTION_MAIN with CATEGORY_LAUNCHER and NEW_TASK makes the shortcut start the
            // activity the way the app's own launcher entry does.
            shortcutIntent.setAction(Intent.ACTION_MAIN);
            shortcutIntent.addCategory(Intent.CATEGORY_LAUNCHER);
            shortcutIntent.addFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
            shortcutIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            shortcut.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE, Intent.ShortcutIconResource.fromContext(activity, R.drawable.ic_launcher));
            shortcut.putExtra(Intent.EXTRA_SHORTCUT_NAME, name);
            shortcut.putExtra(Intent.EXTRA_SHORTCUT_INTENT, shortcutIntent);
            shortcut.putExtra("duplicate", false);
            activity.sendBroadcast(shortcut);
        } catch (Exception e) {
        }
    }

    public static boolean isUnsupported() {
        return false;
    }

    public static boolean isRestricted() {
        return false;
    }

    public static boolean isIfengHost(String url) {
        // getHost2 gives an empty host for an unparseable URL, so the suffix test then returns
        // false.
        String host = UrlUtils.getHost2(url);
        if (host != null && host.endsWith("ifeng.com"))
            return true;
        return false;
    }

    /**
     * Uses the same suffix test as isIfengHost and returns the fixed suffix on a match, or an
     * empty string otherwise.
     */
    public static String getIfengDomain(String url) {
        String host = UrlUtils.getHost2(url);
        if (host != null && host.endsWith("ifeng.com"))
            return "ifeng.com";
        return "";
    }

    public static int getDefaultPosterRes(String url) {
        int index = 0;
        if (url != null) {
            // The poster depends only on URL length, so the same URL always gets the same default:
            // a 25-character URL gives 25 % 3 = 1, the second drawable. A null URL uses index 0.
            index = url.length() % DEFAULT_POSTERS.length;
        }

        return DEFAULT_POSTERS[index];
    }

    // rethrows checked exceptions without declaring them
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is unchecked, so the original Throwable is thrown as it is. The
        // RuntimeException return type lets callers write "throw sneakyThrow(t)".
        throw (T) thrown;
    }
}
