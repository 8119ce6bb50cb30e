/*
 * Collects app usage events as JSON, batches them, and sends them to remote collectors through two
 * single-thread, low-priority executors. Report methods build a JSON object and pass it to
 * bufferLog, which groups objects into LogBatchTask batches; push logs first wait on the scheduled
 * executor as AddDataTask, and search logs go straight to ParamsUploadTask. Submitted tasks stay
 * in the shared runnables list until they remove themselves, as the shown upload tasks do after a
 * 200 reply. That is how work cut off by shutdownExecutors when the network drops can be
 * resubmitted when it returns. flushLogs is the final call: it stops the executors, encrypts
 * pending batches to files in the log directory and clears the singleton, and the next instance
 * scans that directory for files to upload.
 */
package unnamed;

import android.content.Context;
import android.text.format.Formatter;

import com.baidu.net.monitor.NetworkStatus;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UsageTracker implements NetworkStatusListener {
    public final static String TAG = UsageTracker.class.getSimpleName();
    /**
     * Cleared by flushLogs, so the next getInstance call builds a new tracker, which rescans the
     * log folder.
     */
    private static UsageTracker instance = null;
    /**
     * Application context, taken in the constructor so the tracker doesn't keep the caller's
     * context.
     */
    Context context = null;
    /**
     * Tasks handed to submitTask or addPendingTask that have not removed themselves yet. The list
     * is also the lock that guards every change to it, both from callers and from executor
     * threads.
     */
    List runnables = new ArrayList();
    /**
     * Last status seen by onNetworkStatusChanged, used to detect a return from NotReachable.
     */
    private NetworkStatus networkStatus = NetworkStatus.NotReachable;
    private ExecutorService uploadExecutor = null;
    private ScheduledExecutorService scheduledExecutor = null;
    /**
     * AddDataTask objects scheduled but not yet fired. Each removes itself when it runs, and
     * saveRestData drains the rest into the final batch.
     */
    List delayedTasks = new ArrayList();
    /**
     * Objects per batch before bufferLog submits a LogBatchTask. The default 10 is replaced by the
     * settings value in the constructor.
     */
    private int postLogThreshold = 10;
    /**
     * Milliseconds a failed upload sleeps before it is handed back or the executors are stopped.
     */
    long retryDelay = 10 * 1000;
    /**
     * Batch currently being filled, guarded by this; it is null between batches.
     */
    private JSONArray logArray;
    /**
     * Overwritten in the constructor; reportPushLog multiplies it by 60 to get seconds.
     */
    private int pushLogDelay = 60; // pushlog随机延时最大分钟数
    /**
     * Once the folder listing holds this many files, flushLogs writes no more.
     */
    private int maxFileCount = 200; // 最大允许缓存的文件上传任务
    NetworkMonitor networkMonitor = null;

    private UsageTracker(Context context) {
        this.context = context.getApplicationContext();
        networkMonitor = (NetworkMonitor) ContextHelper.getInstance(this.context);
        networkMonitor.addListener(this);
        networkStatus = networkMonitor.getStatus();
        // postLogThreshold and pushLogDelay come from these settings getters as named. A
        // pushLogDelay of 0 or less makes every reportPushLog fail inside its catch, because
        // Random.nextInt rejects a bound that isn't positive.
        PlayerSettings config = (PlayerSettings) SettingsProvider.getInstance(this.context);

        postLogThreshold = config.getVersionCode();
        LogUtil.d(TAG, "getPostLogNum:" + postLogThreshold);

        pushLogDelay = config.getPlayMode();
        LogUtil.d(TAG, "getPushLogDelayed:" + pushLogDelay);

        // scan data folder
        submitTask(new LogFileUploadScan(this));
    }

    /// <summary>
    ///   Gets the singleton instance.
    /// </summary>
    /// <returns>UsageTracker.</returns>
    public static UsageTracker getInstance(Context context) {
        // The context matters only on first creation; later calls return the existing tracker
        // whatever context they pass.
        if (instance == null) {
            instance = new UsageTracker(context);
        }
        return instance;
    }

    /// <summary>
    ///   Flushes the logs.
    /// </summary>
    public final void flushLogs() {
        LogUtil.i(TAG, "======================flushLogs");
        // Stopping the executors first interrupts running uploads and drops queued ones. The
        // dropped tasks stay in runnables and are collected below.
        shutdownExecutors();
        // Must run before the collection below. It moves unfired push logs and the partial batch
        // into a LogBatchTask that is added to runnables without being run.
        saveRestData();
        LogUtil.d(TAG, "====>write log to file");

        File folder = new File(StoragePaths.logDir);
        if (!folder.exists() || !folder.isDirectory())
            folder.mkdirs();
        // 无网络时积压太多文件会占用内存空间，超过上限时不再写入
        File[] array = folder.listFiles(new LogFileFilter(this));
        // A null listing counts as empty. At maxFileCount files or more, nothing is written and
        // the pending batches are not saved.
        if (array == null || array.length < maxFileCount) {
            // 将所有的 数据添加到 list中
            List list = new ArrayList();
            synchronized (runnables) {
                for (int i = 0, n = runnables.size(); i < n; ++i) {
                    Runnable runnabe = (Runnable) runnables.get(i);
                    if (runnabe instanceof LogBatchTask) {
                        list.add((LogBatchTask) runnabe);
                    }
                }
                // Clearing also drops every other task, such as pending search-log uploads. Log
                // files that were never uploaded stay on disk for the next scan.
                runnables.clear();
            }
            int tasks = list.size();
            LogUtil.d(TAG, "task num:" + tasks);
            JSONArray list_temp = null;
            int length = 0;
            // Batches are merged in list order into chunks. A chunk grows until the summed size of
            // its batches reaches 40960 bytes, or until the last batch is added. With three 15 KB
            // batches, the first two continue and the third brings the total to 45 KB, so all
            // three land in one file. With 50 KB then 10 KB, two files are written.
            for (int j = 0; j < tasks; ++j) {

                // 将所有的小task 合成大task
                try {
                    if (list_temp == null) {
                        list_temp = new JSONArray();
                        length = 0;
                    }
                    JSONArray arraytask = ((LogBatchTask) list.get(j)).logData;
                    LogUtil.d(TAG, "save:" + j + ":" + arraytask.toString());
                    // Size is summed from each batch's own JSON text, not from the merged array,
                    // counted in bytes of the default charset.
                    length += arraytask.toString().getBytes().length;

                    for (int i = 0; i < arraytask.length(); ++i) {
                        list_temp.put(arraytask.get(i));
                    }

                    if (length < 1024 * 40 && j != (tasks - 1)) {
                        continue;
                    }

                    // create post log json
                    String fresult = list_temp.toString();
                    // Without a mounted SD card the chunk is not written, and list_temp is still
                    // reset below.
                    if (DeviceInfo.isSdcardMounted()) {
                        // Naming the file after the MD5 of its content means equal content maps to
                        // the same file, which is overwritten rather than duplicated.
                        String MD5Path = "";
                        MD5Path = Md5Utils.md5(fresult);
                        // logDir is concatenated directly with the file name, so it must end with
                        // a separator.
                        String logPath = StoragePaths.logDir + MD5Path + ".log";
                        File file = new File(logPath);
                        LogUtil.d(TAG, "logFilePath = " + logPath);
                        FileOutputStream outputStream = null;
                        try {
                            if (!file.exists()) {
                                file.createNewFile();
                            }
                            outputStream = new FileOutputStream(file);
                            byte[] byteBoxString = fresult.getBytes();
                            // Must match the decryption in FileLogUploadTask, which derives the
                            // key from the same bytes and uses the same transformation.
                            byte[] keySource = AesKeyGenerator.generateAesKey("video.example".getBytes());
                            SecretKeySpec key = new SecretKeySpec(keySource, "AES");
                            Cipher ecipher = Cipher.getInstance("AES");
                            ecipher.init(Cipher.ENCRYPT_MODE, key);
                            outputStream.write(ecipher.doFinal(byteBoxString));
                        } catch (Exception e) {
                            // A write or encryption failure is only logged. The loop goes on and
                            // list_temp is reset, so that chunk's data is not tried again.
                            LogUtil.e(TAG, "e = " + e.toString());
                        } finally {
                            if (outputStream != null) {
                                try {
                                    outputStream.close();
                                } catch (Exception e) {
                                    LogUtil.e(TAG, "e = " + e.toString());
                                }
                            }
                        }
                    }
                    // Resetting starts a new chunk for the next batch and sets its size counter
                    // back to zero.
                    list_temp = null;
                } catch (Exception e) {
                    // Any other failure, such as a batch whose logData is null, stops the loop and
                    // leaves the later batches unwritten.
                    LogUtil.e(TAG, "e = " + e.toString());
                    break;
                }
            }
        }

        // 关闭监听网络
        networkMonitor.removeListener(this);
        instance = null;

    }

    /**
     * Runs under this lock so only one thread at a time fills logArray. Objects whose id reads as
     * -3 bypass batching and go to their own AdNativeTask. getInt converts numeric strings such as
     * "1". A missing or non-numeric id such as "PUSH_LOG" throws a JSONException, which is caught,
     * and the object is batched normally.
     */
    void bufferLog(JSONObject object) {
        synchronized (this) {
            try {
                if (object.getInt("id") == -3) {
                    AdNativeTask adNativeTask = new AdNativeTask(this, object);
                    submitTask(adNativeTask);
                    return;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

            if (logArray == null) {
                logArray = new JSONArray();
            }
            logArray.put(object);
            int len = logArray.length();

            // With the default threshold 10, the tenth object submits the batch. Setting logArray
            // to null means the submitted array is never appended to again.
            if (len >= postLogThreshold) {
                LogUtil.d(TAG, "upload task:" + len);
                submitTask(new LogBatchTask(this, logArray));
                logArray = null;
            }
        }
    }

    /**
     * Schedules an AddDataTask to run after delay seconds and records it in delayedTasks, so
     * saveRestData can keep its data if a flush comes first. A null object schedules nothing.
     */
    private void scheduleDelayedLog(JSONObject object, long delay) {// 随机发送push
                                                                    // log，发送成功后从list移除
                                                                    // 未发送成功的在程序退出时统一移除

        LogUtil.d(TAG, "===============scheduleDelayedLog");
        synchronized (delayedTasks) {
            if (object != null) {
                AddDataTask adt = new AddDataTask(this, object);
                int i;
                for (i = 0; i < delayedTasks.size(); ++i) {
                    if (((Runnable) delayedTasks.get(i)).equals(adt)) {
                        break;
                    }
                }
                if (i == delayedTasks.size()) {
                    delayedTasks.add(adt);
                    ensureExecutors();
                    // ensureExecutors runs first because shutdownExecutors may have left
                    // scheduledExecutor null.
                    scheduledExecutor.schedule(adt, delay, TimeUnit.SECONDS);
                }
            }
        }
    }

    /// <summary>
    ///   Submit upload task.
    /// </summary>
    /// <param name="action">The action.</param>
    synchronized void submitTask(Runnable action) {
        // Locks this and then runnables, the same order onNetworkStatusChanged uses, while tasks
        // lock runnables alone. A task already listed, compared by equals, is neither added nor
        // submitted again.
        synchronized (runnables) {
            int i;
            for (i = 0; i < runnables.size(); ++i) {
                if (((Runnable) runnables.get(i)).equals(action)) {
                    break;
                }
            }
            if (i == runnables.size()) {
                runnables.add(action);
                LogUtil.d(TAG, "add size:" + i);
                ensureExecutors();
                uploadExecutor.submit(action);
            }
        }
    }

    /**
     * Lists a task without running it. flushLogs reaches this through saveRestData, so the final
     * batch is picked up from runnables and written to a file instead of uploaded.
     */
    private synchronized void addPendingTask(Runnable action) {
        LogUtil.d(TAG, "addPendingTask@@@runable");
        synchronized (runnables) {
            int i;
            for (i = 0; i < runnables.size(); ++i) {
                if (((Runnable) runnables.get(i)).equals(action)) {
                    break;
                }
            }
            if (i == runnables.size()) {
                LogUtil.d(TAG, "addPendingTask@@@add");

                runnables.add(action);
            }
        }
    }

    /// <summary>
    ///   Called when [status changed].
    /// </summary>
    /// <param name="status">The status.</param>
    @Override
    public final void onNetworkStatusChanged(NetworkStatus status) {
        // Losing the network interrupts running uploads and drops queued ones; they stay in
        // runnables.
        if (status == NetworkStatus.NotReachable) {
            shutdownExecutors();
        } else {
            // Only a return from NotReachable restarts work; a change between two reachable types
            // leaves running work alone. The shutdown before ensureExecutors discards any executor
            // still holding old work, so each listed task is queued once on a fresh one.
            if (networkStatus == NetworkStatus.NotReachable) {
                synchronized (this) {
                    shutdownExecutors();
                    ensureExecutors();

                    synchronized (runnables) {
                        for (int i = 0; i < runnables.size(); ++i) {
                            // Each task here is already in runnables, so it is queued on the new
                            // executor directly rather than through submitTask.
                            uploadExecutor.submit((Runnable) runnables.get(i));
                        }
                    }
                }
            }
        }
        // Stored last, so the check above compares against the status before this change.
        networkStatus = status;
    }

    /// <summary>
    ///   Ensures the thread pool.
    /// </summary>
    final synchronized void ensureExecutors() {
        // Each executor is created lazily, and again after a shutdown. Both are created together,
        // even when only one is needed.
        if (uploadExecutor == null || uploadExecutor.isShutdown()) {
            uploadExecutor = Executors.newSingleThreadExecutor(new LowPriorityThreadFactory(this));
        }
        if (scheduledExecutor == null || scheduledExecutor.isShutdown()) {
            scheduledExecutor = Executors.newSingleThreadScheduledExecutor(new LowPriorityScheduledThreadFactory(this));
        }
    }

    /// <summary>
    ///   Shutdowns the thread pool.
    /// </summary>
    final synchronized void shutdownExecutors() {
        if (uploadExecutor != null) {
            // shutdownNow interrupts the running task and returns queued ones unrun. The returned
            // list is ignored, so recovery relies on runnables. Delayed AddDataTask runs are
            // cancelled too but remain in delayedTasks.
            uploadExecutor.shutdownNow();
        }
        uploadExecutor = null;
        if (scheduledExecutor != null) {
            scheduledExecutor.shutdownNow();
        }
        scheduledExecutor = null;
    }

    /**
     * Runs under this lock, like bufferLog, so logArray doesn't change while the delayed data
     * moves into it.
     */
    private synchronized void saveRestData() {

        LogUtil.d(TAG, "saveRestData@@@@");
        synchronized (delayedTasks) {
            if (delayedTasks != null && delayedTasks.size() > 0) {
                LogUtil.d(TAG, "saveRestData@@mDelayedTasks.size():" + delayedTasks.size());
                if (logArray == null) {
                    logArray = new JSONArray();
                }
                for (Object delayedTask : delayedTasks) {
                    if (delayedTask instanceof AddDataTask) {
                        LogUtil.d(TAG, "saveRestData@@mDelayedTasks:"
                                + ((AddDataTask) delayedTask).data.toString());
                        // Unfired push logs join the partial batch, so a flush keeps them even
                        // though their delay never ran out.
                        logArray.put(((AddDataTask) delayedTask).data);
                    }
                }
                delayedTasks.clear();
            }
        }
        // With no delayed tasks and no partial batch, no task is added.
        if (logArray != null) {
            addPendingTask(new LogBatchTask(this, logArray));
            logArray = null;
        }
    }

    // ////////////////////////////////////////////////////////////////////////////////////////////////////
    // BEGIN PUBLIC INTERFACE
    /// <summary>
    ///   报告APP启动记录
    /// </summary>
    public final void reportAppStart(Context context, long lTime) {
        JSONObject allocid = new JSONObject();
        try {
            // Every value is stored as a string. bufferLog's getInt still reads the id "1" as a
            // number.
            allocid.put("id", String.valueOf(1));
            allocid.put("starttime", String.valueOf(lTime));
            allocid.put("machine", DeviceInfo.getMachineModel());
            allocid.put("screen", DeviceInfo.getScreenWidth(context) + "*" + DeviceInfo.getScreenHeight(context));
            allocid.put("src", AppInfo.channel);
            bufferLog(allocid);
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /// <summary>
    ///   视频播放器关闭时,报告播放时长 / 视频播放完毕时,报告播放时长
    /// </summary>
    public final void reportPlayDuration(long nPlayDuration, long nVideoDuration) {
        // Drops reports whose video length isn't positive or is 21,600,000 ms (6 hours) or more.
        if (nVideoDuration <= 0 || nVideoDuration >= 60 * 60 * 1000 * 6) {
            return;
        }
        JSONObject allocid = new JSONObject();
        try {
            allocid.put("id", String.valueOf(2));
            // The play duration goes into the starttime field.
            allocid.put("starttime", String.valueOf(nPlayDuration));
            allocid.put("length", String.valueOf(nVideoDuration));
            allocid.put("channel", AppInfo.channel);
            bufferLog(allocid);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /// <summary>
    ///   报告热门搜索统计
    /// </summary>
    public final void reportSearchEvent(Context context, String id, String itemId, String source) {
        JSONObject allocid = new JSONObject();
        try {
            // Both id and name carry itemId, and type carries the id parameter.
            allocid.put("id", itemId);
            allocid.put("name", itemId);
            allocid.put("machine", DeviceInfo.getMachineModel());
            allocid.put("screen", DeviceInfo.getScreenWidth(context) + "*" + DeviceInfo.getScreenHeight(context));
            allocid.put("src", AppInfo.channel);
            allocid.put("type", id);
            allocid.put("keywords", source);
            bufferLog(allocid);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /// <summary>
    ///   报告基本事件
    /// </summary>
    public final void reportEvent(Context context, int itemId, String itemName, String id, String source) {
        JSONObject allocid = new JSONObject();
        try {
            allocid.put("id", itemId + "");
            allocid.put("name", itemName);
            allocid.put("machine", DeviceInfo.getMachineModel());
            allocid.put("screen", DeviceInfo.getScreenWidth(context) + "*" + DeviceInfo.getScreenHeight(context));
            allocid.put("src", AppInfo.channel);
            allocid.put("type", id);
            allocid.put("keywords", source);
            // 上传事件和统计日志
            bufferLog(allocid);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /// <summary>
    ///   报告事件
    /// </summary>
    public static void recordStatistic(Context context, long itemId, String itemName) {
        // Goes only to StatisticsReporter; this tracker buffers and uploads nothing for it.
        StatisticsReporter.onEvent(context, String.valueOf(itemId), itemName);
    }

    /// <summary>
    ///   报告地址事件，地址同时作为事件名
    /// </summary>
    public static void recordEvent(Context context, String url) {
        StatisticsReporter.onEvent(context, url, url);
    }

    /**
     * Sends the same app and device fields as the file upload envelope, plus the given id, into
     * the normal batch.
     */
    public final void reportWebLaunch(String id) {
        try {
            JSONObject allocid = new JSONObject();
            allocid.put("app", "androidvideo");
            allocid.put("appversion", AppInfo.versionName);
            allocid.put("machine", DeviceInfo.getMachineModel());
            allocid.put("mid", DeviceInfo.getDeviceId(context));
            allocid.put("osversion", DeviceInfo.getOsVersion());
            allocid.put("network", NetworkType.getNetworkType(context));
            allocid.put("channel", AppInfo.channel);
            allocid.put("id", id);
            allocid.put("web_launch_app", String.valueOf("pass"));
            bufferLog(allocid);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /// <summary>
    ///   报告视频播放之初的date
    /// </summary>
    public final void reportVideoPlay(Context context, String id, String itemId, String source, String itemName,
            String value, long lTime, long nVideoDuration,
            String value5, String value6) {
        JSONObject allocid = new JSONObject();
        try {
            allocid.put("id", String.valueOf(1001));
            allocid.put("src", id);
            allocid.put("videotype", itemId);
            allocid.put("videoid", source);
            allocid.put("filetype", itemName);
            allocid.put("url", value);
            allocid.put("length", String.valueOf(nVideoDuration));
            allocid.put("time", String.valueOf(lTime));
            // cpu joins model and usage with a colon. mem joins total and available memory, each
            // formatted for display, with a colon.
            allocid.put("cpu", DeviceInfo.getCpuModel() + ":" + DeviceInfo.getCpuUsage());
            allocid.put(
                    "mem",
                    Formatter.formatFileSize(context, DeviceInfo.getTotalMemory()) + ":"
                            + Formatter.formatFileSize(context, DeviceInfo.getAvailableMemory(context)));
            allocid.put("error", value5);
            allocid.put("ret", value6);

            bufferLog(allocid);

        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /// <summary>
    ///   上報服務器时间
    /// </summary>
    public final void reportTimestamp(long nServTime) {
        JSONObject allocid = new JSONObject();
        try {
            allocid.put("id", String.valueOf(10074));
            allocid.put("time", TimeFormatter.formatTime(nServTime));
            bufferLog(allocid);

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /// <summary>
    ///   报告视频播放成功后的data由视频打开回调调用上报
    /// </summary>
    public final void reportVideoDetail(Context context, String value1, String itemId, String source, String itemName,
            String value, long nVideoDuration, String value5, String value6) {
        // 播放器创建时间
        long playerCreateTime = 0;

        JSONObject allocid = new JSONObject();
        try {
            allocid.put("id", String.valueOf(1002));
            allocid.put("src", value1);
            allocid.put("videotype", itemId);
            allocid.put("videoid", source);
            allocid.put("filetype", itemName);
            allocid.put("url", value);
            allocid.put("length", String.valueOf(nVideoDuration));
            allocid.put("time", String.valueOf(playerCreateTime));
            allocid.put("cpu", DeviceInfo.getCpuModel() + ":" + DeviceInfo.getCpuUsage());
            allocid.put(
                    "mem",
                    Formatter.formatFileSize(context, DeviceInfo.getTotalMemory()) + ":"
                            + Formatter.formatFileSize(context, DeviceInfo.getAvailableMemory(context)));

            allocid.put(
                    "sd",
                    Formatter.formatFileSize(context, DeviceInfo.getSdTotalSpace()) + ":"
                            + Formatter.formatFileSize(context, DeviceInfo.getAvailableSize()));

            allocid.put(
                    "rom",
                    Formatter.formatFileSize(context, DeviceInfo.getRomTotalSpace()) + ":"
                            + Formatter.formatFileSize(context, DeviceInfo.getRomAvailableSpace()));

            allocid.put("error", value5);
            allocid.put("ret", value6);
            bufferLog(allocid);
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * Joins entries as key:value with "$$" between them, then deletes the last '$' twice to drop
     * the trailing separator. {a=1, b=2} gives "a:1$$b:2$$" and then "a:1$$b:2". Order follows the
     * map's iteration order. An empty map would make lastIndexOf return -1 and deleteCharAt throw,
     * so only non-empty maps are passed.
     */
    private static String encodeExtData(Map itemInfo) {
        StringBuilder builder = new StringBuilder();
        Set<Map.Entry> entries = itemInfo.entrySet();
        for (Map.Entry<String, String> keyEntrySet : entries) {
            builder.append(keyEntrySet.getKey()).append(":").append(keyEntrySet.getValue()).append("$$");
        }
        builder.deleteCharAt(builder.lastIndexOf("$"));
        builder.deleteCharAt(builder.lastIndexOf("$"));

        return builder.toString();
    }

    public final void reportAdNative(Context context, String type, String url, int exception, Map ext_data) {
        JSONObject allocid = new JSONObject();
        try {
            // This int -3 is what bufferLog matches to send the object to an AdNativeTask instead
            // of a batch.
            allocid.put("id", -3);
            allocid.put("app", "adnative");
            allocid.put("version", AppInfo.versionName);
            allocid.put("type", type);
            allocid.put("url", url);
            // A failure reading the network type falls back to the fixed "unkown" value rather
            // than dropping the report.
            try {
                allocid.put("network", NetworkType.getNetworkType(context));
            } catch (Exception e) {
                allocid.put("network", "unkown");
            }
            allocid.put("exception", String.valueOf(exception));

            if (ext_data != null && ext_data.size() > 0) {
                allocid.put("ext_data", encodeExtData(ext_data));
            }

            bufferLog(allocid);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 推送上报
     *
     * @param val0
     *            : keywords
     * @param val1
     *            : type
     * @param val2
     *            : status
     */
    public final void reportPushLog(String val0, String val1, String val2) {

        JSONObject allocid = new JSONObject();
        try {
            allocid.put("id", "PUSH_LOG");
            allocid.put("keywords", UrlUtils.encode(val0));
            allocid.put("type", val1);
            allocid.put("status", val2);
            allocid.put("timestamp", System.currentTimeMillis());

            Random rand = new Random();
            // nextInt(n) returns 0 to n-1, so the delay runs from 1 second up to pushLogDelay
            // minutes. With 60 minutes, that is 1 to 3600 seconds.
            long delay = rand.nextInt(pushLogDelay * 60) + 1; // 随机延时
            LogUtil.d(TAG, "getRandomDelayed:" + delay);

            scheduleDelayedLog(allocid, delay);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // //////////////////////////////////////////////////////////////////////////////////////////////
    // BEGIN searchBox postlog
    // //////////////////////////////////////////////////////////////////////////////////////////////

    public final void sendSearchLog(String val0, String val1, String val2, String val3, String val4, String val5,
            String val6, String val7, String val8) {

        List<NameValuePair> data = new ArrayList<NameValuePair>();

        NameValuePair task = new BasicNameValuePair("tn", val1);
        data.add(task);
        task = new BasicNameValuePair("wd", UrlUtils.encode(val0));
        data.add(task);
        task = new BasicNameValuePair("pn", "0");
        data.add(task);

        // "uid" 前15取设备id，1下划线，+本地方案化的统计值所需要的id
        String uid = DeviceInfo.getDeviceId(context);
        // Keeps at most the first 15 characters of the device id, then adds an underscore and
        // val2. A 19-character id with val2 "abc" gives its first 15 characters plus "_abc"; a
        // shorter id is kept whole.
        uid = uid.substring(0, Math.min(15, uid.length()));
        uid = uid + "_" + val2;

        task = new BasicNameValuePair("uid", uid);
        data.add(task);
        task = new BasicNameValuePair("bl", val3);
        data.add(task);
        task = new BasicNameValuePair("li", val4);
        data.add(task);
        task = new BasicNameValuePair("ty", val5);
        data.add(task);
        task = new BasicNameValuePair("id", val6);
        data.add(task);
        task = new BasicNameValuePair("u", UrlUtils.encode(val7));
        data.add(task);
        task = new BasicNameValuePair("to", val8);
        data.add(task);
        // The path already carries a query, so buildUrl joins the pairs to it with '&'.
        enqueueRequest(data, "v.gif?pid=104");

    }

    public final void sendSearchPage(String val0, String val1, String val2, String val3) {
        List<NameValuePair> data = new ArrayList<NameValuePair>();

        NameValuePair task = new BasicNameValuePair("tn", val1);
        data.add(task);
        task = new BasicNameValuePair("wd", UrlUtils.encode(val0));
        data.add(task);
        task = new BasicNameValuePair("pn", val2);
        data.add(task);

        String uid = DeviceInfo.getDeviceId(context);
        uid = uid.substring(0, Math.min(15, uid.length()));
        uid = uid + "_" + val3;
        task = new BasicNameValuePair("uid", uid);
        data.add(task);

        enqueueRequest(data, "p.gif?pid=104");
    }

    private void enqueueRequest(List<NameValuePair> data, String path) {
        // Runs under this lock, so building and submitting can't interleave with bufferLog or
        // saveRestData.
        synchronized (this) {
            ParamsUploadTask task = new ParamsUploadTask(this, data, path);
            submitTask(task);
        }
    }

    // //////////////////////////////////////////////////////////////////////////////////////////////
    // END searchBox postlog
    // //////////////////////////////////////////////////////////////////////////////////////////////

    // ////////////////////////////////////////////////////////////////////////////////////////////////
    // END PUBLIC INTERFACE
    // ////////////////////////////////////////////////////////////////////////////////////////////////

    /**
     * A failed upload waits retryDelay, then is queued again, or the executors stop when the
     * network is gone (the same path FileLogUploadTask takes inline).
     */
    static void handleTaskFailure(UsageTracker owner, Runnable task, Exception e) {
        // The sleep blocks whichever thread calls this. An interrupt, such as the one
        // shutdownExecutors sends, ends the call without resubmitting.
        try {
            Thread.sleep(owner.retryDelay);
            LogUtil.e(TAG, "upload log exception = " + e.toString());
            if (owner.networkMonitor.getStatus() == NetworkStatus.NotReachable) {
                owner.shutdownExecutors();
            } else {
                owner.ensureExecutors();
                owner.submitTask(task);
            }
        } catch (InterruptedException e1) {
            e1.printStackTrace();
        }
    }

    /**
     * Appends the query built from params to the url.
     *
     * @param url
     * @param params
     * @return
     */
    public static String buildUrl(String url, List<NameValuePair> params) {
        // There are four cases, with q the query from QueryBuilder: "v.gif?" gets q appended,
        // "v.gif?pid=104" gets "&" plus q, "dir/" gets "?" plus q, and "dir" gets "/?" plus q. A
        // null or empty list returns the url unchanged.
        if (null != params && params.size() != 0) {
            if (url.endsWith("?")) {
                url += QueryBuilder.toQueryString(params);
            } else if (url.indexOf('?') != -1) {
                url += "&" + QueryBuilder.toQueryString(params);
            } else {
                if (url.endsWith("/")) {
                    url += "?" + QueryBuilder.toQueryString(params);
                } else {
                    url += "/?" + QueryBuilder.toQueryString(params);
                }
            }
        }
        return url;
    }

}
