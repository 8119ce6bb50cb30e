/*
 * Keeps the button built for one list row, stored as the view's tag so a recycled row can reuse
 * it.
 */
package unnamed;

import android.widget.Button;

// 显示一页
final class EpisodeListHolder {
    final EpisodeListAdapter adapter;
    // 显示按钮
    Button button;

	private EpisodeListHolder(EpisodeListAdapter episodelistadapter) {
		adapter = episodelistadapter;
	}

	EpisodeListHolder(EpisodeListAdapter episodelistadapter, byte unused) {
		this(episodelistadapter);
	}

}
