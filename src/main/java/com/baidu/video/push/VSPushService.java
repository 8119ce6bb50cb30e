package com.baidu.video.push;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.text.TextUtils;

import com.baidu.tvplay.R;
import com.baidu.video.ui.VideoActivity;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import unnamed.AppInfo;
import unnamed.DeviceInfo;
import unnamed.MessagePacket;
import unnamed.MessageReportPacket;
import unnamed.Packet;
import unnamed.PushConfig;
import unnamed.PushConnection;
import unnamed.StatsHelper;
import unnamed.TokenListener;

/**
 * The app's own push channel (started by PushServiceLauncher): connects through PushConnection (hello for a token,
 * register with the favourite tv plays under key_tag), then receives messages, acknowledges each and shows its text
 * as a notification that opens the main screen. Stopping the service closes the connection.
 */
public class VSPushService extends Service implements TokenListener {
	private static final String TAG = VSPushService.class.getSimpleName();
	/** The main screen's action for a start from a push notification. */
	public static final String ACTION_FROM_PUSH = "ACTION_BOOT_TV_UPDATE_FROM_PUSH";
	static final long RETRY_DELAY = 3000;
	private PushConnection connection;
	private volatile Thread receiver;

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		if (receiver == null) {
			Map<String, String> tags = new HashMap<String, String>();
			ArrayList<String> albumIds = intent == null ? null : intent.getStringArrayListExtra("key_tag");
			if (albumIds != null) {
				tags.put(PushConfig.videoTag, TextUtils.join(",", albumIds));
			}
			connection = new PushConnection(DeviceInfo.getDeviceId(this), PushConfig.pushType, AppInfo.versionName,
					tags, this);
			receiver = new Thread(this::receive, TAG);
			receiver.start();
		}
		return START_STICKY;
	}

	/**
	 * Connects and receives until the service stops. A failed connect (a refused register drops the token, so the
	 * next try says hello again) or a closed connection is rescheduled after RETRY_DELAY.
	 */
	private void receive() {
		while (receiver == Thread.currentThread()) {
			if (connection.connect()) {
				try {
					Packet packet;
					while ((packet = Packet.read(connection.input, connection.decoder)) != null) {
						if (packet instanceof MessagePacket) {
							MessagePacket message = (MessagePacket) packet;
							new MessageReportPacket(message.getMsgNum(), message.getMessageType()).write(
									connection.output, connection.encoder);
							show(message.getMsgNum(), message.getData());
						}
					}
				} catch (IOException e) {
					// the connection closed
				}
			}
			try {
				Thread.sleep(RETRY_DELAY);
			} catch (InterruptedException e) {
				return;
			}
		}
	}

	private void show(long msgNum, String data) {
		if (data == null) {
			return;
		}
		StatsHelper.reportPushReceived(this, data.getBytes(), TAG, true);
		PushMessage pushMessage;
		try {
			pushMessage = new Gson().fromJson(data, PushMessage.class);
		} catch (JsonParseException e) {
			return;
		}
		if (pushMessage == null || pushMessage.getBody() == null) {
			return;
		}
		String text = pushMessage.getBody().getText();
		NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
		manager.createNotificationChannel(new NotificationChannel(TAG, getString(R.string.app_name),
				NotificationManager.IMPORTANCE_DEFAULT));
		Intent open = new Intent(this, VideoActivity.class).setAction(ACTION_FROM_PUSH)
				.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		PendingIntent pending = PendingIntent.getActivity(this, (int) msgNum, open,
				PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
		manager.notify((int) msgNum, new Notification.Builder(this, TAG).setSmallIcon(R.drawable.ic_launcher)
				.setContentTitle(getString(R.string.app_name)).setContentText(text).setContentIntent(pending)
				.setAutoCancel(true).build());
	}

	/** A new token from the server's hello, announced to the app. */
	@Override
	public void onToken(String token) {
		sendBroadcast(new Intent(PushConfig.tokenAction).setPackage(getPackageName()).putExtra("token", token));
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (connection != null) {
			Thread stopped = receiver;
			receiver = null;
			stopped.interrupt();
			connection.close();
		}
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}
