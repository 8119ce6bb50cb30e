/*
 * Answers the resolver created in the controller's constructor. onSniffNeeded first tries a URL
 * from the known resolutions and reports failure only if none is found; onSniffed plays what the
 * resolver found. Each failure reports code 3 through listener.onMessage.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;

final class SnifferCallback implements SniffListener {

	final PlaybackController2 controller;

	SnifferCallback(PlaybackController2 controller) {
		this.controller = controller;
	}

	@Override
    public final void onSniffNeeded() {
		PlayData playData = controller.taskInfo.asPlayData();
		String url = ResolutionParser.getCurrentUrl(playData, controller.playInfo);
		if (!StringUtils.isEmpty(url)) {
			playData.url = url;
			// MP4 URLs go through message 4, which always plays locally; others go through message
			// 1.
			if (HttpUtils.isMp4Url(url))
				controller.playRemoteUrl(url);
			else
				controller.playUrl(url);
		}
		else {
			String event = "smallsite_sniffer";
			// Type 6 is reported under the big-site event name and any other type under the
			// small-site one, with the type and name as details.
			if (playData.type == 6)
				event = "bigsite_sniffer";
			Map<String, String> details = new HashMap<String, String>();
			details.put("video_type", String.valueOf(playData.type));
			details.put("video_name", playData.getName());
			StatsHelper.getInstance();
			StatsHelper.reportEvent(controller.context, event, playData.refer, 3, details);
			controller.sendMessage(3);
		}
    }

	@Override
    public final void onSniffed(String url) {
		PlayData playData = controller.taskInfo.asPlayData();
		if (!StringUtils.isEmpty(url)) {
			playData.url = url;
			controller.playRemoteUrl(url);
		}
		else
			controller.sendMessage(3);
    }
}
