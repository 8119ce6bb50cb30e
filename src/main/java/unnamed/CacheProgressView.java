/*
 * Shows a preparing spinner and, for non-local videos, a caching hint with progress and download
 * speed. start and stop bracket a session. While a download task exists, ProgressPollHandler
 * refreshes the speed and text through message 0 once a second, until hideProgress cancels it. The
 * started flag keeps repeated start calls from resetting the counters or posting a second poll.
 */
package unnamed;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.baidu.tvplay.R;

public final class CacheProgressView {
    PlayerHost host = null;

    private ProgressBar progressBar = null;
    private TextView cacheHint = null;
    int cacheProgress = 0;
    int speed = 0;
    /**
     * Message code 0 drives the poll, and hideProgress cancels by that same code.
     */
    private final WeakMessenger speedPollHandler = new ProgressPollHandler(this);
    private boolean started = false;

    public CacheProgressView(PlayerHost host) {
        this.host = host;
        this.progressBar = ((ProgressBar) this.host.getActivity().findViewById(R.id.showprepare));
        this.cacheHint = ((TextView) this.host.getActivity().findViewById(R.id.cachehint));
    }

    public final void start() {
        if (this.started == false) {
            this.cacheProgress = 0;
            this.speed = 0;
            this.showProgress();
        }
        this.started = true;
    }

    /**
     * Clears started, so a later start will re-show the progress.
     */
    public final void stop() {
        this.started = false;
        this.hideProgress();
        this.cacheProgress = 0;
        this.speed = 0;
    }

    final void updateText() {
        String text;
        // player_caching is formatted with cacheProgress. The speed part is appended only when a
        // download task exists, because speed is read from that task.
        text = String.format(this.host.getActivity().getString(R.string.player_caching), this.cacheProgress);
        if (this.host.getDownloadTask() != null) {
            text = text + " " + String.format(this.host.getActivity().getString(R.string.player_speed), StringUtils.formatSpeed(this.speed));
        }

        this.cacheHint.setText(text);
    }

    public final void showProgress() {
        this.progressBar.setVisibility(View.VISIBLE);
        // The spinner shows for every video, but local videos get no hint text and no polling.
        if (this.host != null && this.host.getVideo() != null && this.host.getVideo().isLocal() == false) {
            if (this.host.getDownloadTask() != null) {
                this.speedPollHandler.sendEmptyMessage(0);
            }
            this.cacheHint.setVisibility(View.VISIBLE);
            this.updateText();
        }
    }

    public final void hideProgress() {
        this.speedPollHandler.cancelMessages(0);
        this.progressBar.setVisibility(View.GONE);
        this.cacheHint.setVisibility(View.GONE);
    }
}
