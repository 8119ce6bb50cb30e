package unnamed;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.AdapterView;

import com.baidu.video.model.VideoInfo;

/**
 * Handles banner clicks. The position indexes the filtered videos list built in updateBanner, and
 * the action depends on the item's play type.
 */
final class BannerVideoClickListener  implements AdapterView.OnItemClickListener{

    final RecommendFragment activity;

    BannerVideoClickListener(RecommendFragment localMainActivity)
    {
        activity = localMainActivity;
    }

    @Override
    public final void onItemClick(AdapterView paramAdapterView, View paramView, int paramInt, long paramLong)
    {
        // This assumes the position matches videos, and that every later title row's index lines
        // up with it as well.
        VideoInfo info = (VideoInfo)this.activity.videos.get(paramInt);
        switch (info.getPlayType())
        {
            case 0:
                this.activity.activity.openVideoDetail(info.getVideoId(),info.getType());
                break;
            case 1:
                Intent localIntent = new Intent("android.intent.action.VIEW", Uri.parse(info.getUrl()));
                this.activity.startActivity(localIntent);
                break;

            case 2:

                PlayData localPlayData = new PlayData("short_video_", info.getTitle(), info.getUrl(),info.getImageUrl(), (byte) 0);
                PlayerLauncher.launch(this.activity.getActivity(), localPlayData.album, localPlayData);

                break;
            case 3:
                // Type 3 jumps to a channel by target id; when no record is found, the method
                // returns before the click is logged.
                NavItem navItem= this.activity.cache.findRecordById(info.getTargetId());
                if (navItem != null) {
                    this.activity.activity.openChannel(navItem.getType(), navItem.getTitle());
                    break;
                }
                return;
            default:
                break;
        }

        StatsHelper.getInstance();
        StatsHelper.reportItemClick(this.activity.context, 10045, this.activity.source, info.getTitle());
    }
}
