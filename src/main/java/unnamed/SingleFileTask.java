package unnamed;

import com.baidu.video.download.task.VideoTask;

/**
 * Type 1 task: one P2P link (a special site's video) that the engine fetches as one file.
 */
public class SingleFileTask extends DownloadTask2 {
	/** Special mode has the engine stream the link instead of fetching it by P2P. */
	public boolean specialMode;

	public SingleFileTask() {
		super(1);
	}

	public SingleFileTask(VideoTask vt) {
		super(1, vt);
	}

	public boolean isSpecialMode() {
		return specialMode;
	}

	/** Succeeded: no error reported for the link. */
	public boolean isSuccess() {
		return errorCode == 0;
	}

	@Override
	public void copyFrom(DownloadTask2 t) {
		super.copyFrom(t);
		if (t.asSingleFileTask() != null) {
			specialMode = t.asSingleFileTask().specialMode;
		}
	}
}
