/*
 * Series bar selection handler that loads the episode slice at the chosen position, with true as
 * the second argument.
 */
package unnamed;

/*
 * 切换系列
 */
final class SeriesBarItemClickListener implements SelectionCallback {
	final VideoDetailFragment activity;
	
	SeriesBarItemClickListener(VideoDetailFragment fragment) {
		activity = fragment;
	}
	
	@Override
	public final void onSelect(int pos) {
		activity.loadEpisodesSlice(pos, true);
	}
}
