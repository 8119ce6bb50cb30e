/*
 * Handles item taps in the recommendation lists, choosing the action by adapter class. A
 * VideoListAdapter item opens that video's detail page. A ShortVideoAdapter item is played at
 * once, unless its section key maps to "info" and the ad manager says an ad is due; in that case
 * the recommendation dialog is shown instead. Each item that is opened or played is reported as
 * event 10046 with the fragment's source, the section title and the video title.
 */
package unnamed;

import android.view.View;
import android.widget.BaseAdapter;

import com.baidu.video.model.VideoInfo;

final class ShortVideoItemClickListener   implements ItemActionListener{

    final RecommendFragment activity;

    ShortVideoItemClickListener(RecommendFragment localMainActivity)
    {
        activity = localMainActivity;
    }


    @Override
    public final void onItemAction(BaseAdapter paramBaseAdapter, View paramView, int paramInt,String title)
    {
        // Other adapter types, and positions with no item, fall through with no action.
        if ((paramBaseAdapter instanceof VideoListAdapter)) {


            VideoInfo videoInfo = (VideoInfo) ((VideoListAdapter)paramBaseAdapter).getItem(paramInt);
            if (videoInfo != null) {
                this.activity.activity.openVideoDetail(videoInfo.getVideoId(), videoInfo.getType());
                UsageTracker localLogReporter2 = UsageTracker.getInstance(this.activity.context);
                localLogReporter2.reportEvent(this.activity.context, 10046, this.activity.source, title, videoInfo.getTitle());
            }
        }
        else if ((paramBaseAdapter instanceof ShortVideoAdapter)) {
            VideoInfo videoInfo = (VideoInfo)((ShortVideoAdapter)paramBaseAdapter).getItem(paramInt);

            if (videoInfo != null)
            {
                String Key = ((ShortVideoAdapter)paramBaseAdapter).getKey();
                if ((!StringUtils.isEmpty(Key))&&
                        ("info".equals(activity.cache.getDisplayTime(Key))))
                {
                    // The home start count goes up on every tap in an "info" section, before the
                    // ad check, whether or not the dialog is then shown.
                    NewsPrefs.increaseHomeStartCount(this.activity.context);

                        if (this.activity.shareManager.shouldShowAd(this.activity.cache.getDisplayTime(activity.source))) {
                            RecommendFragment.showAdDialog(this.activity);
                            return;
                        }

                }

                PlayData localPlayData = new PlayData("short_video_", videoInfo.getTitle(), videoInfo.getUrl(),videoInfo.getImageUrl(), (byte) 0);
                PlayerLauncher.launch(this.activity.getActivity(), localPlayData.album, localPlayData);
                UsageTracker localLogReporter3 = UsageTracker.getInstance(this.activity.context);
                localLogReporter3.reportEvent(this.activity.context, 10046, this.activity.source, title, videoInfo.getTitle());
                return;
            }

        }

    }
}
