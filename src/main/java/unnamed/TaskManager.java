/*
 * Coordinates download tasks for the app. A static block creates one P2P object, a started
 * "Notify" HandlerThread with its NotifyHandler, a TaskStore engine built on both, and the
 * type-to-handler map, and these are shared by every TaskManager and by the state and handler
 * classes. The constructor loads stored tasks, drops finished ones, appends the downloaded
 * history, registers the handlers for types 1 and 2, restores each task and then starts P2P.
 * onTaskEvent reacts to task events by resuming a waiting task and broadcasting refresh and notify
 * intents, and shutdown or shutdownLater tear everything down and kill the process.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Handler;
import android.os.HandlerThread;

import com.baidu.video.download.JNIP2P;
import com.baidu.video.download.NotificationManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 任务管理类
 */
public final class TaskManager {
    /**
     * Package-private so that ShutdownTask can cancel the notifications directly.
     */
    NotificationManager notificationManager = null;
    /**
     * 上下文对象
     */
    private Context context = null;

    /**
     * 任务存储接口
     */
    private TaskCallback taskStore = null;

    /**
     * 所有任务
     */
    private List tasks = new ArrayList();

    /**
     * P2P对象
     */
    static JNIP2P p2p = null;

    /**
     * 任务类型对应的handler
     */
    static Map stateMap = null;

    /**
     * 通知Handler
     */
    static Handler handler = null;
    /**
     * 任务队列
     */
    protected static TaskStore engine = null;

    /**
     * 连接管理对象
     */
    private ConnectivityManager connectivityManager = null;
    static {
        // Runs once when the class loads, so later TaskManager instances reuse the same thread,
        // engine and P2P object and only overwrite the stateMap entries.
        p2p = new JNIP2P();
        HandlerThread t = new HandlerThread("Notify");
        // The thread must be started before getLooper is called, because getLooper returns null
        // for a thread that is not alive.
        t.start();
        handler = new NotifyHandler(t.getLooper());
        engine = new TaskStore(handler, p2p);
        stateMap = new HashMap();
    }

    /**
     * 任务管理类
     * @param context 上下文对象
     */
    public TaskManager(Context context) {
        this.context = context;
        tasks.clear();
        taskStore = new TaskCallback();
        tasks = taskStore.findAll();

        DownloadTaskUtils.removeFinishedTasks(tasks, taskStore);

        //查找历史下载任务列表
        List videoTasks =
        DownloadTaskUtils.loadDownloadedTasks(); //获取历史下载任务列表

        // History tasks go after the stored tasks, and the order matters because onTaskEvent
        // resumes the first state-5 task it finds.
        for (int i = 0; i < videoTasks.size(); i++) {
            tasks.add(videoTasks.get(i));
        }

        notificationManager = new NotificationManager(context);
        //注册任务类型对应的handler
        DownloadTaskHandler downloadHandler = new DownloadTaskHandler(this);
        BdvTaskHandler bdvHandler = new BdvTaskHandler(this);

        // The keys are getType() values, and any other type makes getTaskHandler return null.
        stateMap.put(2, downloadHandler);
        stateMap.put(1, bdvHandler);
        
        ((AbstractTaskHandler) downloadHandler).setNotify(false);
        bdvHandler.setNotify(false);
        for (DownloadTask2 t : (List<DownloadTask2>) tasks) {
        	TaskHandler2 h = getTaskHandler(t);
            h.restore(t);
        }
        ((AbstractTaskHandler) downloadHandler).setNotify(true);
        bdvHandler.setNotify(true);

        // P2P is set up after restore: the device id first, then init2 with the package name, then
        // log level -1.
        p2p.setDeviceId(DeviceInfo.getDeviceId(context));
        String path = context.getPackageName();
        p2p.init2(path);
        p2p.setLogLevel(-1);
        // 创建连接管理对象
        connectivityManager =
                (ConnectivityManager) this.context.getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    /**
     * 获取任务引擎
     * @return 任务引擎对象
     */
    protected static TaskStore getEngine() {
        return engine;
    }

    /**
     * 通过任务类型获取任务handler对象
     * @param type 任务类型
     * @return 任务对应状态handler对象
     */
    public static TaskHandler2 getStateHandler(int type) {
        return (TaskHandler2) stateMap.get(type);
    }

    /**
     * 通过任务获取任务handler对象
     * @param task 任务对象
     * @return 任务对应状态handler对象
     */
    public static TaskHandler2 getTaskHandler(DownloadTask2 task) {
        return (TaskHandler2) stateMap.get(task.getType());
    }

    /**
     * 获取任务存储接口
     * @return TaskCallback 任务存储接口
     */
    public final TaskCallback getTaskStore() {
        return taskStore;
    }

    /**
     * Runs on the notify thread through NotifyHandler. First step: after events 11, 13, 14 or 17,
     * if fewer than 3 tasks are running, resume the first task in state 5. Then send the broadcast
     * for the event.
     */
    public final void onTaskEvent(int event, DownloadTask2 task) {
    	switch (event) {
    	case 11:
    	case 13:
    	case 14:
    	case 17:
    		if (!DownloadTaskUtils.hasEnoughRunning(tasks)) {
    			for (DownloadTask2 t : (List<DownloadTask2>) tasks) {
    				if (t.state == 5) {
    					// Only the first match is resumed, so each qualifying event adds at most
    					// one task.
    					getTaskHandler(t).resumeTask(t);
    					break;
    				}
    			}
    		}
    		break;
		default:
			break;
    	}
        

        // Event 1 sends no broadcast, and it also matches no case in the switch above.
        if (event != 1) {
            Intent intent = new Intent();
            switch (event) {
                case 10:
                    sendRefreshTaskListPartial();
                    break;
                case 11:
                    // When no task is both active and in state 1 or 5, a notify broadcast with
                    // value 3 goes out before the partial refresh and the removal intent with
                    // value 8.
                    if (countActiveTasks() == 0) {
                        intent = new Intent();
                        intent.setAction("download_notify_action");
                        intent.putExtra("download_notify_action_key_notify", 3);
                        context.sendBroadcast(intent);
                    }
                    sendRefreshTaskListPartial();
                    intent = new Intent("com.baidu.video.task.RemoveTaskIntent");
                    intent.putExtra("videotask_notify", 8);
                    context.sendBroadcast(intent);
                    break;
                case 12:
                    // Only video tasks get the TaskIntent with a copied task, while the full
                    // refresh is sent for every task.
                    if (task.isVideoTask) {
                        intent.putExtra("videotask",
                                DownloadTaskUtils.copyToVideoTask(task));
                        intent.setAction("com.baidu.video.task.TaskIntent");
                        intent.putExtra("videotask_notify", 5);
                        context.sendBroadcast(intent);
                    }
                    sendRefreshTaskListAll();
                    break;
                case 17:
                    // Stats are reported only for type-1 tasks whose single-file view reports
                    // success; here the label is "fail", and event 14 uses "succ".
                    if (canReportStat(task)) {
                        UsageTracker.getInstance(context).reportVideoDetail(
                                context, task.videoId,
                                PlayData.typeName(task.sourceType), "", "",
                                task.title, task.duration, "", "fail");
                    }

                    if (task.isVideoTask) {
                        intent.putExtra("videotask",
                                DownloadTaskUtils.copyToVideoTask(task));
                        intent.setAction("com.baidu.video.task.TaskIntent");
                        intent.putExtra("videotask_notify", 4);
                        context.sendBroadcast(intent);
                    }
                    sendRefreshTaskListAll();
                    break;
                case 14:
                    if (canReportStat(task)) {
                        UsageTracker.getInstance(context).reportVideoDetail(
                                context, task.videoId,
                                PlayData.typeName(task.sourceType), "", "",
                                task.title, task.duration, "", "succ");
                    }

                    // With no task left active, the plain finish notification and a notify
                    // broadcast with value 2 go out; otherwise the notification carries the active
                    // count, for example 2.
                    if (countActiveTasks() == 0) {
                        notificationManager.showDownloadFinishNotify(task);
                        intent = new Intent();
                        intent.setAction("download_notify_action");
                        intent.putExtra("download_notify_action_key_notify", 2);
                        context.sendBroadcast(intent);
                    } else {
                        notificationManager.showDownloadFinishNotify(task,
                                countActiveTasks());
                    }
                    sendRefreshTaskListPartial();
                    break;
                case 13:
                    sendRefreshTaskListAll();
                    break;
                case 15:
                    sendRefreshTaskListAll();
                    break;
                case 16:
                    // Event 16 only notifies for video tasks, with value 1, and sends no list
                    // refresh.
                    if (task.isVideoTask) {
                        intent.putExtra("videotask",
                                DownloadTaskUtils.copyToVideoTask(task));
                        intent.setAction("com.baidu.video.task.TaskIntent");
                        intent.putExtra("videotask_notify", 1);
                        context.sendBroadcast(intent);
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Sends download_notify_action with value 4, a value that onTaskEvent never uses.
     */
    public final void sendDownloadNotifyCleared() {
        Intent intent = new Intent();
        intent.setAction("download_notify_action");
        intent.putExtra("download_notify_action_key_notify", 4);
        context.sendBroadcast(intent);
    }

    /**
     * Refresh values are 7 for the full list (events 12, 13, 15 and 17) and 6 for a partial
     * refresh (events 10, 11 and 14).
     */
    private void sendRefreshTaskListAll() {
        Intent intent = new Intent();
        intent.setAction("com.baidu.video.task.RefreshTaskListIntent");
        intent.putExtra("videotask_notify", 7);
        context.sendBroadcast(intent);
    }

    private void sendRefreshTaskListPartial() {
        Intent intent = new Intent();
        intent.setAction("com.baidu.video.task.RefreshTaskListIntent");
        intent.putExtra("videotask_notify", 6);
        context.sendBroadcast(intent);
    }

    public final NotificationManager getNotificationManager() {
        return notificationManager;
    }

    public static JNIP2P getP2P() {
        return p2p;
    }

    /** The notify thread's handler: engine events and the download manager's commands run there. */
    public static Handler getHandler() {
        return handler;
    }

    /**
     * Runs on the calling thread, and killProcess ends the process, so every step must come before
     * it: tasks are prepared, the notify thread's queue is emptied and its looper quit,
     * notifications are cancelled, and P2P and the engine are shut down.
     */
    public final void shutdown() {
        stopAllTasks();
        handler.removeCallbacksAndMessages(null);
        handler.getLooper().quit();
        notificationManager.cancelAll();
        p2p.uninit();
        engine.quit2();
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    public final void shutdownLater() {
        // Posts the teardown to the notify handler, so messages queued ahead of it run first and
        // later ones are removed by the teardown.
        handler.post(new ShutdownTask(this));
    }

    /**
     * 计算当前正在下载的任务数
     * @return 返回当前正在下载的任务数
     */
    private int countActiveTasks() {
        // Counts while holding the list's lock, and a task counts only if isActive() holds and its
        // state is 1 or 5, so active tasks in states 1, 5 and 3 give 2.
        int count = 0;
        synchronized (tasks) {
            for (DownloadTask2 task : (List<DownloadTask2>) tasks) {
                if (task.isActive()) {
                    if (task.state == 1
                            || task.state == 5) {
                        count++;
                    }
                }
            }
        }
        return count;
    }

    /**
     * Returns the live list rather than a copy, and the state classes iterate it directly.
     */
    public final List getTasks() {
        return tasks;
    }

    public final void stopAllTasks() {
        // Calls prepareTask on every task's handler, and shutdown relies on this before it stops
        // the engine.
        for (DownloadTask2 task : (List<DownloadTask2>) tasks) {
            TaskHandler2 h = getTaskHandler(task);
            h.prepareTask(task);
        }
    }

    private static boolean canReportStat(DownloadTask2 task) {
        // Only type-1 tasks qualify, and only when asSingleFileTask().isSuccess() holds.
        if (task.getType() != 1) {
            return false;
        }
        return task.asSingleFileTask().isSuccess();
    }
}
