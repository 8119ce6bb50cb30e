/*
 * start builds an intent for VSPushService and, only when settings report favorites as synced,
 * attaches AlbumSyncUtil's pending album ids under "key_tag" before starting the service; stop
 * stops that same service.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;

import com.baidu.video.push.VSPushService;

import java.util.ArrayList;

public class PushServiceLauncher {

    private static final String TAG = PushServiceLauncher.class.getSimpleName();

    public static void start(Context context) {
        boolean synced = ((PlayerSettings)SettingsProvider.getInstance(context)).isFavoriteSynced();
        Intent intent = new Intent(context, VSPushService.class);
        if(synced) {
            ArrayList playables = AlbumSyncUtil.getPendingAlbumIds();
            // An empty list adds no extra, so the service still starts, just without "key_tag".
            if(playables.size() > 0) {
                intent.putStringArrayListExtra("key_tag", playables);
            }
        }
        context.startService(intent);
    }

    public static void stop(Context context) {
        Intent intent = new Intent(context, VSPushService.class);
        context.stopService(intent);
    }
}
