/*
 * Copies a list of NearbyVideoInfo into a fresh list, which stays empty for null or empty input,
 * and keeps the total as passed; each element is cast to NearbyVideoInfo.
 */
package unnamed;

import com.baidu.video.model.NearbyVideoInfo;

import java.util.ArrayList;
import java.util.Iterator;

public final class NearbyVideoList {
	public ArrayList videos = null;
	public int total;

	public NearbyVideoList(ArrayList arrayList, int total) {
		this.videos = new ArrayList();

		if (arrayList != null) {
			if (arrayList.size() > 0) {

				for (Iterator localIterator = arrayList.iterator(); localIterator
						.hasNext();) {
					NearbyVideoInfo localObject = (NearbyVideoInfo) localIterator
							.next();
					videos.add(localObject);
					continue;

				}

			}
		}

		this.total = total;
	}
}
