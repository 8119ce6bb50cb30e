/*
 * Background startup work. It makes sure the storage base folder exists with a .nomedia marker,
 * starts the push service and the app's push registration service, and refreshes the widget. Last,
 * it sends message 1 to the owner's handler.
 */
package unnamed;
import com.nostra13.universalimageloader.core.ImageLoader;

import android.content.Intent;

import com.baidu.android.pushservice.PushConstants;
import com.baidu.video.push.PushRegisterService;

import java.io.File;
import java.io.IOException;

final class PushRegisterTask extends BackgroundTask {
    final StartupManager owner;

    PushRegisterTask(StartupManager startupManager) {
        owner = startupManager;
    }

    @Override
    public final void doWork() {
        // make sure the storage folder exists and is hidden from the media scanner
        File dir = new File(StoragePaths.baseDir);
        // If the folder is missing and cannot be created, no marker is written, but the remaining
        // startup steps still run.
        if(!dir.exists() && !dir.mkdirs()) {
            String str = "create dir fail " + StoragePaths.baseDir;
        } else {
            try {
                File noMediaFile = new File(dir, ".nomedia");
                if(!noMediaFile.exists()) {
                    noMediaFile.createNewFile();
                }

            } catch (IOException ioe) {
            }
        }

        PushConstants.startPushService(this.owner.context);
        Intent bdVideoRegisterService = new Intent("com.baidu.video.push.action_register");
        bdVideoRegisterService.setClass(this.owner.context, PushRegisterService.class);
        this.owner.context.startService(bdVideoRegisterService);
        WidgetUpdater.update(this.owner.context);
        // WelcomeFragment passes its handler into StartupManager and treats message 1 as the end
        // of startup work.
        this.owner.handler.sendEmptyMessage(1);
    }
}
