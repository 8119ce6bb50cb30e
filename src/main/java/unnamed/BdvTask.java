package unnamed;

import com.baidu.video.download.task.VideoTask;

import java.util.ArrayList;
import java.util.List;

/**
 * Type 2 task: a video page whose source URL the engine downloads as a direct file. A resolved
 * page may carry a sub-task (child) that writes "<title>.bdv" into the same folder.
 */
public class BdvTask extends DownloadTask2 {
	public BdvTask child;
	public BdvTask parent;
	public int bdvFlag;
	/** Stream mode; 2 has the engine fetch a stream. */
	public int mode;
	public boolean finished;
	public String extra = "";
	private final List<BdvTask> children = new ArrayList<BdvTask>();

	public BdvTask() {
		super(2);
	}

	public BdvTask(VideoTask vt) {
		super(2, vt);
		bdvFlag = vt.getBdvFlag();
	}

	public List<BdvTask> getChildren() {
		return children;
	}

	public List<BdvTask> getSubTasks() {
		List<BdvTask> list = new ArrayList<BdvTask>(children);
		if (child != null && !list.contains(child)) {
			list.add(0, child);
		}
		return list;
	}

	@Override
	public void copyFrom(DownloadTask2 t) {
		super.copyFrom(t);
		BdvTask b = t.asBdvTask();
		if (b != null) {
			child = b.child;
			parent = b.parent;
			bdvFlag = b.bdvFlag;
			mode = b.mode;
			finished = b.finished;
			extra = b.extra;
		}
	}
}
