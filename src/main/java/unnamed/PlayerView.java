package unnamed;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.baidu.video.player.PlayerActivity;

/**
 * PlayerActivity's picture container. While the seek bar is dragged the controls stay up; they
 * hide again 5 seconds after the drag ends.
 */
public class PlayerView extends RelativeLayout {

    public PlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public final void onSeekStart() {
        PlayerActivity.getHandler((PlayerActivity) getContext()).cancelMessages(1);
    }

    public final void onSeekEnd() {
        PlayerActivity.getHandler((PlayerActivity) getContext()).postEmptyDelayed(1, 5000L);
    }
}
