package com.baidu.video.push;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import unnamed.DeviceReportRequest;
import unnamed.PlayerSettings;
import unnamed.PushServiceHandler;
import unnamed.PushServiceLauncher;
import unnamed.RegisterCallback;
import unnamed.RequestManagerFactory;
import unnamed.SettingsProvider;
import unnamed.StatisticsRequest;
import unnamed.StatsHelper;
import unnamed.TokenCallback;

/**
 * Registers the device for push messages; started by the start-up (action com.baidu.video.push.action_register).
 * It asks the message server for an access token (TokenCallback, message 1), reports the device with it
 * (RegisterCallback stores token and notify flag) and stops (message 3). With push on in the settings it also
 * starts the app's own push channel (VSPushService).
 */
public class PushRegisterService extends Service {
	private static final String TAG = PushRegisterService.class.getSimpleName();
	private PushServiceHandler handler;
	private PlayerSettings settings;

	@Override
	public void onCreate() {
		super.onCreate();
		handler = new PushServiceHandler(this);
		settings = (PlayerSettings) SettingsProvider.getInstance(this);
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		if (intent != null && "com.baidu.video.push.action_register".equals(intent.getAction())) {
			if (settings.isDownloadOnly()) {
				PushServiceLauncher.start(this);
			}
			RequestManagerFactory.create(this).submit(new StatisticsRequest(new TokenCallback(this)));
		}
		return START_NOT_STICKY;
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	public static String getTag() {
		return TAG;
	}

	public static PushServiceHandler getHandler(PushRegisterService service) {
		return service.handler;
	}

	public static PlayerSettings getSettings(PushRegisterService service) {
		return service.settings;
	}

	/** Reports the device with the access token and the push setting (message 1). */
	public static void handleAccessToken(PushRegisterService service, String token) {
		DeviceReportRequest request = new DeviceReportRequest(new RegisterCallback(service));
		request.token = token;
		request.notify = service.settings.isDownloadOnly();
		RequestManagerFactory.create(service).submit(request);
	}

	/** A pass-through message's text (message 2): logged as received, with whether push is on. */
	public static void handleTextMessage(PushRegisterService service, String text) {
		StatsHelper.reportPushReceived(service, text.getBytes(), TAG, service.settings.isDownloadOnly());
	}
}
