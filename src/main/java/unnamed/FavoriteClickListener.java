/*
 * Click handler that toggles the current video's favorite state. The flag, button icon and toast
 * change first. The new state is then saved through the favorite manager and reported to
 * StatsHelper as an item click and a collect click.
 */
package unnamed;

import android.view.View;

import com.baidu.tvplay.R;
import com.baidu.video.player.PlayerActivity;

public final class FavoriteClickListener implements View.OnClickListener {
    final PlayerActivity activity;

    public FavoriteClickListener(PlayerActivity playeractivity) {
        activity = playeractivity;
    }

    @Override
    public final void onClick(View v) {
        if (PlayerActivity.isFavorite(activity)) {
            PlayerActivity.setFavorite(activity, false);
            PlayerActivity.getFavoriteButton(activity).setImageDrawable(activity.getResources()
                            .getDrawable(R.drawable.like_dislike));
            ToastUtils.showToast(activity, activity.getResources().getString(R.string.favorite_info_remove));
        } else {
            PlayerActivity.setFavorite(activity, true);
            PlayerActivity.getFavoriteButton(activity).setImageDrawable(activity.getResources()
                            .getDrawable(R.drawable.like_like));
            ToastUtils.showToast(activity,activity.getResources().getString(R.string.favorite_info_add));
        }
        // If the favorite manager or the playback controller is missing, the UI has already
        // flipped but nothing is saved or reported.
        if (PlayerActivity.getFavoriteManager(activity) == null
                || PlayerActivity.getPlaybackTimer(activity) == null) {
            return;
        }
        // isFavorite is read after the toggle above, so the manager receives the new state.
        PlayerActivity.getFavoriteManager(activity).setFavorite(
                PlayerActivity.getPlaybackTimer(activity).playInfo,
                PlayerActivity.isFavorite(activity));
        // Additions report with code 10053 and removals with 10054; both are labelled "player" and
        // carry the task's name.
        if (PlayerActivity.isFavorite(activity)) {
            StatsHelper.getInstance();
            StatsHelper.reportItemClick(
                        activity,
                        10053,
                        "player",
                        PlayerActivity.getPlaybackTimer(activity).taskInfo.getName());
            StatsHelper.getInstance();
            StatsHelper.reportPlayerCollectClick(
                    activity,
                    10053);
            return;
        }
        StatsHelper.getInstance();
        StatsHelper.reportItemClick(
                activity,
                10054,
                "player",
                PlayerActivity.getPlaybackTimer(activity).taskInfo.getName());
        StatsHelper.getInstance();
        StatsHelper.reportPlayerCollectClick(
                activity,
                10054);
    }
}
