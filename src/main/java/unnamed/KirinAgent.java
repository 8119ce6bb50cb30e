/*
 * Static agent that sets up logging, uploads and configuration; init builds the handler thread
 * that logCommit and the queued tasks rely on. init creates the log managers, a session id and the
 * upload manager, then builds the ConfigHandler and reads the initial configuration under
 * configLock. It queues a ConfigFetchTask, then a LogUploadTask, on that thread. The fetch starts
 * a ConfigUpdateThread whose result reaches ConfigHandler, which sets packInterval and
 * reportEnabled.
 */
package unnamed;

import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import com.baidu.kirin.controller.Controller;

public final class KirinAgent {

	/**
	 * Shared controller from Controller.a(); the tasks and ConfigHandler read its b(), c(), d(),
	 * e(), f and g.
	 */
	public static Controller controller;
	private static Application app;

	public static ErrorLogManager errorLogManager;
	public static EventLogManager eventLogManager;
    public static ActivityLogManager activityLogManager;
    public static UserEventLogManager userEventLogManager;

    public static AllLogManager allLogManager;//日志记录
    
    public static String serverConfig;
    
	public static UploadManager uploadManager;
    /**
     * ConfigHandler overwrites this with controller.f after each configuration update.
     */
    public static boolean reportEnabled = false; //日志总开关:默认false
	/**
	 * Set by ConfigHandler from controller.g. LogUploadTask sleeps 1000 times this value in
	 * milliseconds, so 300 waits 300000 ms.
	 */
	public static int packInterval; 	// 首次上传日志前等待的秒数
	
	/**
	 * Handler on the KirinAgent HandlerThread; tasks posted to it run one at a time, in posting
	 * order.
	 */
	private static Handler mHandler;
	
	private static String deviceId = null; 
	private static long deviceIdTime = 0l;
	
	private static String macAddress = null;
	private static long macAddressTime = 0l;
	
	private static String imei = null; 
	private static long imeiTime = 0l;
	
	private static String androidId = null; 
	private static long androidIdTime = 0l;
	
	/**
	 * Set true at the start of init and false after its tasks are posted. LogUploadTask reads it
	 * to decide whether to wait first.
	 */
	static boolean firstStart;
	static boolean configAvailable;
	static boolean configFetched;

	private static long sessionStartTime = 0;
	private static String sessionId = null;
	private static String processName = null;
	private static String userName = "";
	private static String channelName = null;

	@SuppressWarnings("unused")
	private static int retryCount = 0;

	public static String sessionKey = null;

	private static boolean enabled = true;

	/**
	 * Created in init before the fetch task is posted, because ConfigUpdateThread sends its result
	 * message to it.
	 */
	static ConfigHandler updateConfigHandler = null;
	/**
	 * Guards controller.b() reads and serverConfig writes in both init and ConfigUpdateThread.
	 */
	static Object configLock = new Object();

	public static void init(Application app1) {
		app = app1;
		HandlerThread thread = new HandlerThread("KirinAgent");
		thread.start();
		// getLooper waits until the started thread has prepared its looper.
		mHandler = new Handler(thread.getLooper());
		firstStart = true;
		LogUtil.init(app);
		controller = Controller.a();
		errorLogManager = ErrorLogManager.getInstance(app, "kirin_error_cached", "/kirinsdk/posterrorlog");
        eventLogManager = EventLogManager.getInstance(app, "kirin_session_cached", "/kirinsdk/postevent");
        activityLogManager = ActivityLogManager.getInstance(app, "kirin_session_cached", "/kirinsdk//postactivitylog");
        userEventLogManager = UserEventLogManager.getInstance(app, "kirin_user_event_cached", "/kirinsdk/postuserevent");
        allLogManager = AllLogManager.getInstance(app, "/kirinsdk/postalllog");
        // A null app name leaves sessionId null, so a later init call tries again. Otherwise it is
        // the md5 of the name plus the extra info, and it is kept from then on.
        if (sessionId== null) {
        	// 生成当前sessionid
        	String appName = AppInfo.getAppName(app);
			sessionId = appName != null ? Md5Utils.md5(appName
					+ AppInfo.getExtraInfo()) : null;
		}      
      	uploadManager = UploadManager.getInstance(app);
      	Application application2 = app;
      	if (firstStart) {
			updateConfigHandler = new ConfigHandler();
			controller.a(application2);
			synchronized (configLock) {
				configAvailable = controller.b();
				if (KirinConfig.saveServerConfig) {
					serverConfig = controller.e();
				}
			}
			ConfigFetchTask configureFetchTask = new ConfigFetchTask(application2);
			mHandler.post(configureFetchTask);
			LogUploadTask uploadLogTask = new LogUploadTask();
			mHandler.post(uploadLogTask);
			firstStart = false;
		}
	}
	
	public static void setCustomInfo(final String customInfo) {
		AppInfo.setCustomInfo(customInfo);
	}

	// 在新线程中从服务器更新配置
	static void startConfigUpdateThread() {
		ConfigUpdateThread updateConfigureThread = new ConfigUpdateThread();
		// The separate thread lets ConfigFetchTask return at once, so the queued LogUploadTask is
		// not held behind the network update.
		new Thread(updateConfigureThread).start();
	}
	
	public static void logAtStart(final Context context, final int updateType, final String newVersionCode, final String newVersionName) {		
		logCommit(context, updateType, "atStart", newVersionCode, newVersionName);
	}

	public static void logAtSetting(final Context context, final int updateType,
			final String newVersionCode, final String newVersionName) {
		logCommit(context, updateType, "atSetting", newVersionCode, newVersionName);
	}
	
	private static void logCommit(final Context context, final int updateType, 
			final String updateMoment, final String newVersionCode, final String newVersionName) {
		
		// From the main thread, the request is queued on mHandler as an UpdateLogTask. From any
		// other thread, it is sent directly on the caller.
		if (Looper.myLooper() == Looper.getMainLooper()){
			UpdateLogTask task = new UpdateLogTask(context, updateType, updateMoment, newVersionCode, newVersionName);
			mHandler.post(task);
		} else {
			postUpdateLog(context, updateType, updateMoment, newVersionCode, newVersionName);
		}
	}

	/**
	 * Sends one request to the updatecommit path; updateType goes as its decimal string, so 1
	 * becomes "1".
	 */
	static void postUpdateLog(Context context, int updateType,
			String updateMoment, String newVersionCode, String newVersionName) {
		LogRequest h = new LogRequest(context, "/kirinsdk/updatecommit");		
		h.addParam("updateMoment", updateMoment);
		h.addParam("updateType", String.valueOf(updateType));
		h.addParam("new_version_code", newVersionCode);
		h.addParam("new_version_name", newVersionName);
		h.send();
	}
}
