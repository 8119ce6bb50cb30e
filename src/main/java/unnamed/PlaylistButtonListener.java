/*
 * On click, opens the playlist popup, but only for items that are not local, have play info, and
 * whose isBrowserYingyin() is false. It hides the controls and lock button and inflates
 * player_playlist into a new PopupWindow stored on the PopupController. It fills the adapter from
 * the host's album and current video, selects the playing entry, and wires key, dismiss,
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

public final class PlaylistButtonListener implements View.OnClickListener {
    final PlayerActivity activity;

    public PlaylistButtonListener(PlayerActivity playeractivity)
    {
        activity = playeractivity;
    }

    @Override
    public final void onClick(View view)
    {
        if (!PlayerActivity.getPlayState(activity).taskInfo.isLocal() && PlayerActivity.getPlayState(activity).playInfo != null && !PlayerActivity.getPlayState(activity).playInfo.isBrowserYingyin())
        {
            PlayerActivity.setControlsVisible(activity, false);
            PlayerActivity.setLockButtonVisible(activity, false);
            PopupController playlistPopup = PlayerActivity.getPlaylistPopup(activity);
            View contentView = LayoutInflater.from(playlistPopup.host.getActivity()).inflate(R.layout.player_playlist, null);
            playlistPopup.menuLayout = (LinearLayout) contentView.findViewById(R.id.palyer_playlist_layout);
            // getInfo() gives width first and height second. For example, 1280 by 720 gives a 512
            // by 720 popup, with the int cast truncating any fraction.
            Turple screenSize = playlistPopup.host.getInfo();
            // the popup takes two fifths of the screen width and the full height
            playlistPopup.popup = new PopupWindow(contentView, (int) (((Integer) screenSize.getFirst()).intValue() * 2.0F / 5.0F),
                    ((Integer) screenSize.getSecond()).intValue());
            // A focusable popup receives key events, which the menu layout's PopupKeyListener
            // handles.
            playlistPopup.popup.setFocusable(true);
            playlistPopup.popup.setTouchable(true);
            playlistPopup.menuLayout.setOnKeyListener(new PopupKeyListener(playlistPopup));
            playlistPopup.popup.setOnDismissListener(new PopupDismissListener2(playlistPopup));
            ListView listView = (ListView) contentView.findViewById(R.id.playlist);
            // The loop below checks getAlbum() again, so a null album leaves the selection at
            // the first entry.
            if (playlistPopup.host.getAlbum() != null)
            {
                playlistPopup.adapter.setPlaylist(playlistPopup.host.getAlbum());
            }
            if (playlistPopup.host != null)
            {
                playlistPopup.adapter.setPlayingState(playlistPopup.host.getVideo());
            }
            listView.setAdapter(playlistPopup.adapter);
            // find the position of the entry that is playing now
            int selection = 0;
            // The loop stops at the first sub-item whose refer equals the current video's refer,
            // so selection equals that index. If none matches, it ends at subItems.size(); for
            // example, three items with no match give 3.
            for (int index = 0; playlistPopup.host.getAlbum() != null && index < playlistPopup.host.getAlbum().subItems.size() && !((PlayData) playlistPopup.host.getAlbum().subItems.get(index)).refer.equals(playlistPopup.host.getVideo().asPlayData().refer); index++)
            {
                selection++;
            }
            listView.setSelection(selection);
            listView.setOnItemClickListener(new PopupItemClickListener2(playlistPopup));
            ((ImageButton) contentView.findViewById(R.id.btn_close)).setOnClickListener(new PopupCloseListener(playlistPopup));
            // Gravity 5 is Gravity.RIGHT, so the popup sits at the container's right edge with no
            // offset.
            playlistPopup.popup.showAtLocation(playlistPopup.host.getContainerView(), 5, 0, 0);
        }
    }
}
