/*
 * Switches the player screen between its main layout and a caching/error pane, and fills that pane
 * with the video name, source site and caching progress. restartCaching starts a 2000 ms speed
 * poll through CacheStatusPollHandler, which updates speed and calls refreshCacheText.
 * showMainView cancels that poll and resets the counters. Button clicks go through the back, retry
 * and play listeners to callbacks, which must be set before any click.
 */
package unnamed;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.tvplay.R;

public final class CacheStatusView {
    /**
     * Starts true; showMainView sets it false and restartCaching sets it true again.
     */
    boolean caching = true;
    public int playState = -1;
    public CacheViewCallbacks callbacks = null;
    public PlayerHost host = null;

    TextView infoText;
    TextView nameText;
    private TextView originText;
    public LinearLayout cacheLayout;
    public LinearLayout errorLayout;
    public LinearLayout cacheErrorLayout;
    public RelativeLayout mainLayout;
    public TextView errorInfoText;
    public Button playLocalButton;

    /**
     * Formatted into player_caching; within this class it is only ever reset to 0.
     */
    int cacheProgress;
    /**
     * Latest task speed, written by CacheStatusPollHandler and cleared on each reset.
     */
    int speed;
    /**
     * Uses message code 0 for the poll, and both start and cancel rely on that code.
     */
    private final WeakMessenger statusHandler = new CacheStatusPollHandler(this);

    public CacheStatusView(PlayerHost host) {
        this.host = host;
        this.infoText = (TextView) this.host.getActivity().findViewById(R.id.chcheview_text_info);
        this.nameText = (TextView) this.host.getActivity().findViewById(R.id.chcheview_text_name);
        this.originText = (TextView) this.host.getActivity().findViewById(R.id.chcheview_text_orignal);
        this.cacheLayout = (LinearLayout) this.host.getActivity().findViewById(R.id.player_cache);
        this.errorLayout = (LinearLayout) this.host.getActivity().findViewById(R.id.player_error);
        this.cacheErrorLayout = (LinearLayout) this.host.getActivity().findViewById(R.id.palyer_cache_error);
        this.mainLayout = (RelativeLayout) this.host.getActivity().findViewById(R.id.player_main);
        this.errorInfoText = (TextView) this.host.getActivity().findViewById(R.id.error_text_info);
        this.cacheProgress = 0;
        this.speed = 0;
        ((ImageView) this.host.getActivity().findViewById(R.id.chcheview_back_btn)).setOnClickListener(new CacheBackClickListener(this));
        ((Button) this.host.getActivity().findViewById(R.id.error_btn_retry)).setOnClickListener(new CacheRetryClickListener(this));
        // The play button's tag decides web or local playback in CachePlayClickListener.
        this.playLocalButton = (Button) this.host.getActivity().findViewById(R.id.error_btn_yingyin);
        this.playLocalButton.setOnClickListener(new CachePlayClickListener(this));
    }

    public final void showMainView() {
        // Cancelling here stops further polls from rewriting infoText once the pane is hidden.
        this.statusHandler.cancelMessages(0);
        this.mainLayout.setVisibility(View.VISIBLE);
        this.cacheErrorLayout.setVisibility(View.INVISIBLE);
        this.cacheProgress = 0;
        this.speed = 0;
        this.caching = false;
    }

    public final void showCacheView() {
        // The error pane is removed entirely so it takes no space.
        this.mainLayout.setVisibility(View.INVISIBLE);
        this.cacheErrorLayout.setVisibility(View.VISIBLE);
        this.cacheLayout.setVisibility(View.VISIBLE);
        this.errorLayout.setVisibility(View.GONE);

        // For local videos the info, name and origin texts are hidden instead of filled in.
        if (this.host.getVideo().isLocal()) {
            this.infoText.setVisibility(View.INVISIBLE);
            this.nameText.setVisibility(View.INVISIBLE);
            this.originText.setVisibility(View.INVISIBLE);
        } else {
            this.nameText.setText(host.getVideo().getName());
            // Non-local videos are read as PlayData, whose refer field supplies the address that
            // UrlUtils.getHost2 reduces to a host.
            PlayData playData = (PlayData) host.getVideo();
            if (playData != null) {
                SiteNameMap siteNameMap = (SiteNameMap) SiteNameFactory.create(host.getActivity().getApplicationContext());
                String site = UrlUtils.getHost2(playData.refer);
                String siteNames = siteNameMap.getSiteName(site);
                // Example: if the host has no mapped name, the origin text shows the bare host;
                // otherwise the mapped name is formatted into video_from.
                if (StringUtils.isEmpty(siteNames)) {
                    originText.setText(site);
                } else {
                    String str = host.getActivity().getString(R.string.video_from);
                    String queryResult = String.format(str, siteNames);
                    originText.setText(queryResult);
                }
            }
        }
    }

    public final void restartCaching() {
        this.cacheProgress = 0;
        this.speed = 0;
        this.caching = true;
        this.statusHandler.sendEmptyMessage(0);
        // Writes the zeroed text at once rather than waiting for the first poll.
        this.refreshCacheText();
    }

    final void refreshCacheText() {
        String textToSet;
        String cachingStr = this.host.getActivity().getString(R.string.player_caching);
        // Same format as CacheProgressView.updateText, but written to infoText.
        textToSet = String.format(cachingStr, cacheProgress);

        if (host.getDownloadTask() != null) {
            String speedStr = host.getActivity().getString(R.string.player_speed);
            String speedFormatted = StringUtils.formatSpeed(speed);
            String additionalText = String.format(speedStr, speedFormatted);
            textToSet = textToSet + " " + additionalText;
        }

        this.infoText.setText(textToSet);
    }
}
