/*
 * Runs after the user accepts the mobile-network prompt. On a background thread it fills in
 * resolutions for the prompted play data when none are known, picks the current URL and reports
 * the view. It then hands over to startPlayback, the same sequence PrepareTask runs when resolving
 * is already set.
 */
package unnamed;

import android.os.AsyncTask;

final class ResolveTask extends AsyncTask {

	final DialogCallback callback;

	ResolveTask(DialogCallback callback) {
		this.callback = callback;
	}

	@Override
	protected final Object doInBackground(Object... params) {
		PlaybackController2 controller = callback.handler.controller;
		PlayData playData = callback.playData;
		// Fetch the available resolutions when none are known yet.
		if (playData.formats.isEmpty() && playData.tvid != null) {
			// An empty or failed response skips parsing, and playback still continues below.
			String response = HttpUtils.fetchUrlText("http://cache.m.iqiyi.com/mt/" + playData.tvid + "/");
			if (!StringUtils.isEmpty(response)) {
				controller.getClass().getName();
				if (controller.handler != null) {
					WeakRefHandler handler = controller.handler.handler;
					ResolutionParser.parseResponse(response, playData);
					controller.handler.sendEmptyMessage(6);
				}
			}
		}
		ResolutionParser.getCurrentUrl(playData, controller.playInfo);
		HttpUtils.sendPVToPartner(playData);
		playData.logFields();
		controller.startPlayback();
		return params;
	}
}
