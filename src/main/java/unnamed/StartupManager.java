/*
 * Runs start-up work for the splash screen. start refreshes the splash image, calls isReady on the
 * video service and isHdEnabled on the settings, ignoring both results, and launches
 * PushRegisterTask in the background. isEnabled and resetState read and save the player settings'
 * update state.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;

public class StartupManager extends ContextHandlerHolder {
    private static final String TAG = StartupManager.class.getSimpleName();
    private PlayerSettings settings;

    public StartupManager(Context context, Handler handler) {
        super(context, handler);
        settings = (PlayerSettings) SettingsProvider.getInstance(context);
    }

    public final boolean isEnabled() {
        return settings.needsUpdate();
    }

    public final void resetState() {
        settings.save();
    }

    public final void start() {
        ((SplashImageManager) SplashProvider.getInstance(context)).update();
        ((VideoDataSource) VideoServiceFactory
                .getVideoService(context)).isReady();
        ((PlayerSettings) SettingsProvider.getInstance(context)).isHdEnabled();
        new PushRegisterTask(this).startTask();
    }
}
