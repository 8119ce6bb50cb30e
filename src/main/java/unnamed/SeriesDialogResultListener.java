/*
 * Dialog callback that, only on OK, posts a SeriesSwitchRunnable to the host activity's UI thread
 * so the episode at index is downloaded there.
 */
package unnamed;

import com.baidu.video.ui.widget.PopupDialog.ReturnType;

/*
 * 切换系列弹窗回调
 */
final class SeriesDialogResultListener implements PopupResultListener {
	final VideoDetailFragment activity;
	// 系列标记
	final int index;
	
	SeriesDialogResultListener(VideoDetailFragment fragment, int index) {
		activity = fragment;
		this.index = index;
	}
	
	@Override
	public final void onResult(ReturnType type, boolean result) {
		if (type == ReturnType.OK) {
			// 切换系列
			activity.getHostActivity().runOnUiThread(new SeriesSwitchRunnable(this));
		}
	}
	
}
