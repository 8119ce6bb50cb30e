/*
 * Interface through which player popups and controllers reach the hosting screen: its activity,
 * container view, album, video, download task, playback and control visibility.
 */
package unnamed;

import android.app.Activity;
import android.view.View;

import com.baidu.video.download.task.VideoTask;
import com.baidu.video.util.Turple;

public interface PlayerHost {

    public Activity getActivity();
    public VideoItem getAlbum();
    public VideoTask getDownloadTask();
    public View getContainerView();
    public Turple getInfo();
    public MediaItem getVideo();
    public void hideControls();
    public void playVideo(MediaItem item);
    public void setVideo(MediaItem item);
    public void showControls();
}
