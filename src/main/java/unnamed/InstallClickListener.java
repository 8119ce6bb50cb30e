/*
 * Positive-button listener for the app recommendation dialog. When the fragment holds an ad
 * manager, it starts downloading the app package from a fixed address. It then dismisses the
 * dialog in either case.
 */
package unnamed;

import android.content.DialogInterface;

final class InstallClickListener  implements android.content.DialogInterface.OnClickListener{

    final RecommendFragment activity;

    InstallClickListener(RecommendFragment localMainActivity)
    {
        activity = localMainActivity;
    }

    @Override
    public final void onClick(DialogInterface paramDialogInterface, int paramInt)
    {
        if (activity.shareManager != null)
        {
            AdManager localManager = activity.shareManager;
            localManager.startDownload(activity.getActivity(), "https://files.example/news/news_app.apk");
        }
        paramDialogInterface.dismiss();
    }
}
