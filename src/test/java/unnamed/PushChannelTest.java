package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.baidu.video.VideoApplication;
import com.baidu.video.push.VSPushService;
import com.baidu.video.ui.VideoActivity;

import java.util.List;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import stubserver.PushApi;
import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class PushChannelTest {
	private Context context;

	@Before
	public void setUp() throws Exception {
		AppState.reset();
		StubServer.start();
		context = RuntimeEnvironment.getApplication();
	}

	@Test
	public void withPushOnAQueuedMessageIsShownAcknowledgedAndOpensTheApp() throws Exception {
		String device = DeviceInfo.getDeviceId(context);
		// a token the server no longer knows: register is refused, and the rescheduled connect says hello again
		PushPreferences.put("appid", String.valueOf(PushConfig.pushType));
		PushPreferences.put("token", "0");
		PushPreferences.commit();
		PushServiceLauncher.start(context);
		Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
		ServiceController<VSPushService> service = Robolectric.buildService(VSPushService.class, started);
		service.create().startCommand(0, 1);
		NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		for (int i = 0; i < 400 && (acksOf(device) == 0 || shadowOf(manager).size() == 0); i++) {
			Thread.sleep(25);
		}
		service.destroy();
		assertEquals(1, acksOf(device));
		JSONObject registration = PushApi.registrations.get(PushApi.registrations.size() - 1);
		assertEquals(device, registration.getString("deviceid"));
		assertEquals(PushConfig.pushType, registration.getInt("appid"));
		// the token of the hello is kept for the next connect
		assertEquals(registration.getLong("token"), Long.parseLong(PushPreferences.get("token", "0")));

		List<Notification> shown = shadowOf(manager).getAllNotifications();
		assertEquals("New episode of a favourite: Episode 12 is out",
				shown.get(0).extras.getCharSequence(Notification.EXTRA_TEXT).toString());
		Intent open = shadowOf(shown.get(0).contentIntent).getSavedIntent();
		Robolectric.buildActivity(VideoActivity.class, open).setup();
		assertTrue(VideoApplication.getInstance().isFromPush());
	}

	@Test
	public void withPushOffInTheSettingsTheChannelIsNotStarted() throws Exception {
		((PlayerSettings) SettingsProvider.getInstance(context)).setFirstRun(false);
		new PushRegisterTask(new StartupManager(context, new android.os.Handler(android.os.Looper.getMainLooper()))).doWork();
		Intent register = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
		Robolectric.buildService(com.baidu.video.push.PushRegisterService.class, register).create().startCommand(0, 1);
		assertEquals(null, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService());
	}

	private static int acksOf(String device) {
		int n = 0;
		for (JSONObject ack : PushApi.acks) {
			n += device.equals(ack.optString("deviceid")) ? 1 : 0;
		}
		return n;
	}
}
