/*
 * Handles taps on a whole task row: outside edit mode it plays the task, in edit mode it toggles
 * its selection.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.baidu.video.download.task.VideoTask;

final class TaskItemClickListener implements AdapterView.OnItemClickListener {
    final DownloadingFragment fragment;

    TaskItemClickListener(DownloadingFragment fragment) {
	this.fragment = fragment;
    }

    @Override
    public final void onItemClick(AdapterView parent, View view, int position, long id) {
        if (!fragment.editMode) {
            VideoTask t = ((DownloadTaskWrapper) fragment.taskListAdapter.getItems().get(position)).task;
            t = fragment.downloadManager.find(t.getKey());            
            
            // Builds play data and an album item from the task found by key; the two point at each
            // other and the category takes the video type.
            PlayData cd = EpisodeFactory.createEpisode(false).asPlayData();
            cd.name = t.getName();
            cd.refer = t.getRefer();
            cd.url = t.getUrl();
            cd.type = t.getVideoType();
            cd.episode = t.getEpisode();

            VideoItem video = new VideoItem();
            video.current = cd;
            video.listName = t.getAlbumName();
            video.image = t.getImageUrl();
            video.listId = t.getAlbumId();
            video.category = cd.type;
            cd.album = video;

            PlayerLauncher.launch(fragment.activity2, video, cd);
        } else {
            // In edit mode the tap only toggles the row's selection.
            fragment.taskListAdapter.toggleItem(position);
        }
                
    }
    
}
