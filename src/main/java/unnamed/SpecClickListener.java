/*
 * Click handler for an episode button on BrowserSpecActivity that starts playback of that episode
 * of the activity's SmallSiteUrl.
 */
package unnamed;

import android.view.View;

import com.baidu.video.browser.BrowserSpecActivity;

public final class SpecClickListener implements View.OnClickListener {

	final BrowserSpecActivity activity;

	public SpecClickListener(BrowserSpecActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		// the view tag holds the zero-based episode index
		Integer episodeNumber = Integer.valueOf(1 + ((Integer) v.getTag()).intValue());
		if (episodeNumber != null) {
			// A tag of 0 becomes episode "1"; the same number string picks both the VideoItem and
			// the PlayData passed to PlayerLauncher.
			VideoItem videoItem = BrowserSpecActivity.createVideoItem(
					BrowserSpecActivity.getSmallSiteUrl(),
					episodeNumber.toString());
			PlayData playData = BrowserSpecActivity.createPlayData(
					BrowserSpecActivity.getSmallSiteUrl(),
					episodeNumber.toString());
			PlayerLauncher.launch(this.activity, videoItem, playData);
		}
	}
}
