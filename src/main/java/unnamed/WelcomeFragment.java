/*
 * Splash screen shown at launch, displaying a cached splash image or a default background.
 * onResume starts StartupManager and records the start time; startup's message 1 then decides when
 * to open the main video activity. With a splash image the screen stays until three seconds after
 * resume and offers a skip icon and tap-to-skip; without one it leaves 200 ms after startup. If
 * startup took three seconds or more, it leaves at once.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.baidu.tvplay.R;
import com.baidu.video.ui.VideoActivity;

public class WelcomeFragment extends BaseFragment implements View.OnClickListener {
    private static final String TAG = WelcomeFragment.class.getSimpleName();

    private SplashImageManager splashCache;
    private PlayerSettings settings;
    private ViewGroup welcomeView;
    private ImageView topImage, bgImage, skipView;
    private Bitmap splashBitmap = null;
    private StartupManager startup;
    private Context appContext;
    /**
     * Guards openMain, so the main activity starts once even if the timer and a tap both try to
     * skip.
     */
    private boolean finished = false;

    public WelcomeFragment() {
    }

    @Override
    public final void onMessage(Message msg) {
        switch (msg.what) {
            case -1:
                skipWelcome();
                break;

            case 1:
                // Here the Totals fields hold times: bytesDone is the resume time and bytesTotal
                // is the time startup finished.
                Totals.bytesTotal = System.currentTimeMillis();
                if (Totals.bytesTotal - Totals.bytesDone < 3000) {
                    if(splashBitmap != null) {
                        skipView.setVisibility(View.VISIBLE);
                        welcomeView.setOnClickListener(this);
                        // Waits out the rest of the three seconds; for example, startup finishing
                        // 1200 ms after resume leaves an 1800 ms delay.
                        handler.sendEmptyMessageDelayed(-1, 3000 - (Totals.bytesTotal - Totals.bytesDone));
                    } else {
                        handler.sendEmptyMessageDelayed(-1, 200);
                    }
                } else {
                    skipWelcome();
                }
                break;
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        appContext = activity2.getApplicationContext();
        // The fragment's handler is passed to StartupManager so the background task can post
        // message 1 back here.
        startup = new StartupManager(appContext, handler);
        splashCache = (SplashImageManager) SplashProvider.getInstance(this.appContext);
        settings = (PlayerSettings) SettingsProvider.getInstance(appContext);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        if (container == null) {
            return null;
        }
        welcomeView = (ViewGroup) activity2.getLayoutInflater().inflate(R.layout.welcome_layout,
                null);
        bgImage = (ImageView) welcomeView.findViewById(R.id.welcome_bg);
        topImage = (ImageView) welcomeView.findViewById(R.id.welcome_top);
        skipView = (ImageView) welcomeView.findViewById(R.id.loading_skip);

        splashBitmap = splashCache.getSplashBitmap();
        if(splashBitmap != null) {
            bgImage.setImageBitmap(splashBitmap);
        } else {
            bgImage.setImageResource(R.drawable.welcome_bg);
        }
        int height = DeviceInfo.getScreenHeight(appContext);
        int width = getResources().getDimensionPixelSize(R.dimen.welcome_top_width);
        int height2 = getResources()
                .getDimensionPixelSize(R.dimen.welcome_top_height);
        // Scales the top image so its height fills the screen while its width keeps the design
        // ratio. For example, a 1920-pixel screen with a 300x600 design gives pro 3.2 and a
        // 960x1920 image.
        float pro = (float) height / height2;
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams((int)(pro * width), height);
        topImage.setLayoutParams(params);
        return welcomeView;
    }

    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Start time for the three-second minimum, reset on every resume.
        Totals.bytesDone = System.currentTimeMillis();
        startup.start();
        finished = false;
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        if(splashBitmap != null) {
            // The bitmap is recycled here, so it must not be drawn after destroy.
            splashBitmap.recycle();
        }

    }

    private void skipWelcome() {
        // When isEnabled is false, a launcher shortcut is added and resetState saves the settings.
        if(!startup.isEnabled()) {
            DensityUtil.addLauncherShortcut(activity2, getString(R.string.app_name));
            startup.resetState();
        }

        if(settings.isEnabled()) {
            settings.clearAll();
        }

        openMain();
    }

    /**
     * Being synchronized, together with the finished flag, makes the launch happen once per
     * resume.
     */
    private synchronized void openMain() {
        if(!finished) {
            finished = true;
            Intent n = new Intent();
            n.setClassName(appContext.getPackageName(), VideoActivity.class.getName());
            startActivity(n);
            // The new screen slides in from the right and the splash slides out to the left;
            // finish then removes the splash from the back stack.
            activity2.overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
            activity2.finish();
        }
    }

    @Override
    public void onClick(View v) {
        skipWelcome();
    }
}
