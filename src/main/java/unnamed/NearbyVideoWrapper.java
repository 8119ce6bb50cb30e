/*
 * Wraps one NearbyVideoInfo with the inherited selected flag, which starts false.
 */
package unnamed;

import com.baidu.video.model.NearbyVideoInfo;

public final class NearbyVideoWrapper extends SelectableItem {
	public NearbyVideoInfo video;

	public NearbyVideoWrapper(NearbyVideoInfo paramNearbyVideoInfo) {
		super();
		this.video = paramNearbyVideoInfo;
	}
}
