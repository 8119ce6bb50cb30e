/*
 * Expands a parent BdvTask from the message into its subtasks through the queue's callback, and
 * the parent is marked finished and deleted only when insertAll returns true and the queue is not
 * stopped.
 */
package unnamed;

import android.os.Looper;
import android.os.Message;

import java.util.ArrayList;
import java.util.List;

/**
 * 任务列表的通知Handler类
 *
 * @see TaskQueue
 */
final class ListNotifyHandler extends WeakMessenger {
	/**
	 * Handler对象属于的Queue.
	 */
	final TaskQueue queue;
	ListNotifyHandler(TaskQueue queue, Looper loop) {
		super(loop);
		this.queue = queue;
	}
	@Override
	public final void onMessage(Message msg) {
		TaskQueue taskQueue = this.queue;
		BdvTask p = (BdvTask) msg.obj;
		
		List<BdvTask> rs = p.getSubTasks();
		List<BdvTask> list = new ArrayList<BdvTask>();
		for (BdvTask m : rs) {
			list.add(m);
		}
		if (taskQueue.callback.insertAll(list)) {
			if (!taskQueue.stopped) {
				p.finished = true;
				taskQueue.callback.delete(p);
			}
		}
	}
}
