/*
 * On click, opens a resolution list popup for remote items with at least one format. It hides the
 * controls and lock button and inflates resolution_list into a new PopupWindow held by the
 * ResolutionPopup. It fills the adapter from the current video's play data and wires key, dismiss,
 * item-click and close listeners. The popup then appears at the right edge of the container.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.baidu.tvplay.R;
import com.baidu.video.player.PlayerActivity;
import com.baidu.video.util.Turple;

public final class ResolutionButtonListener implements View.OnClickListener {
	final PlayerActivity activity;

	public ResolutionButtonListener(final PlayerActivity playerActivity) {
		activity = playerActivity;
	}

	@Override
	public final void onClick(final View v) {
		// Local items return at once. Remote items with an empty formats list fall through and
		// nothing happens.
		if (PlayerActivity.getPlayState(activity).taskInfo.isLocal()) {
			return;
		}

		// Formats are checked on the play state's taskInfo, while the list below is filled from
		// host.getVideo().
		if (PlayerActivity.getPlayState(activity).taskInfo.asPlayData().formats.size() != 0) {
			PlayerActivity.setControlsVisible(activity, false);
			PlayerActivity.setLockButtonVisible(activity, false);
			ResolutionPopup resolutionPopup = PlayerActivity.getResolutionPopup(activity);
			View contentView = LayoutInflater.from(resolutionPopup.host.getActivity()).inflate(R.layout.resolution_list, null);
			resolutionPopup.container = (LinearLayout) contentView.findViewById(R.id.Resolution_list_layout);
			resolutionPopup.container.setOnKeyListener(new ResolutionPopupKeyListener(resolutionPopup));
			// For example, a 1920 by 1080 screen gives a 768 by 1080 popup, taking two fifths of
			// the width and the full height.
			Turple screenSize = resolutionPopup.host.getInfo();
			// the popup takes two fifths of the screen width and the full height
			resolutionPopup.popup = new PopupWindow(contentView, (int) (((Integer) screenSize.getFirst()).intValue() * 2.0F / 5.0F),
					((Integer) screenSize.getSecond()).intValue());
			resolutionPopup.popup.setFocusable(true);
			resolutionPopup.popup.setTouchable(true);
			resolutionPopup.popup.setOnDismissListener(new ResolutionPopupDismissListener(resolutionPopup));
			// The same PlayData goes to the adapter and the item-click listener, so a clicked row
			// refers to the list the adapter was built from.
			PlayData playData = resolutionPopup.host.getVideo().asPlayData();
			resolutionPopup.adapter.setResolutions(playData);
			ListView listView = (ListView) contentView.findViewById(R.id.resolution_list);
			listView.setAdapter(resolutionPopup.adapter);
			listView.setOnItemClickListener(new ResolutionItemClickListener(resolutionPopup, playData));
			((ImageButton) contentView.findViewById(R.id.resolution_btn_close)).setOnClickListener(new ResolutionPopupCloseListener(resolutionPopup));
			// Gravity 5 is Gravity.RIGHT.
			resolutionPopup.popup.showAtLocation(resolutionPopup.host.getContainerView(), 5, 0, 0);
		}
	}
}
