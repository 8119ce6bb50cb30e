package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import com.baidu.video.push.PushRegisterService;
import com.baidu.video.push.VSPushService;

import org.junit.After;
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
public class PushRegistrationTest {
	private Context context;
	private SharedPreferences prefs;

	@Before
	public void setUp() throws Exception {
		AppState.reset();
		StubServer.start();
		context = RuntimeEnvironment.getApplication();
		prefs = context.getSharedPreferences("bdvideo", 0);
	}

	@After
	public void tearDown() {
		PushApi.failStatus = 0;
	}

	/** The start-up's push step, then the register service it starts, run until the service stops itself. */
	private PushRegisterService startUpRegistration() throws Exception {
		new PushRegisterTask(new StartupManager(context, new Handler(Looper.getMainLooper()))).doWork();
		Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
		assertEquals(PushRegisterService.class.getName(), started.getComponent().getClassName());
		ServiceController<PushRegisterService> service = Robolectric.buildService(PushRegisterService.class, started);
		service.create().startCommand(0, 1);
		for (int i = 0; i < 200 && !shadowOf(service.get()).isStoppedBySelf(); i++) {
			Thread.sleep(25);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertTrue(shadowOf(service.get()).isStoppedBySelf());
		return service.get();
	}

	@Test
	public void aFreshStartGetsATokenReportsTheDeviceAndStoresTokenAndNotify() throws Exception {
		startUpRegistration();
		String token = prefs.getString("key_push_registered_user_id", null);
		assertTrue(PushApi.devices.containsKey(token));
		// push is on by default: the report says so, and so does the stored flag
		assertEquals("1", PushApi.devices.get(token).get("st"));
		assertEquals(1, prefs.getInt("key_push_enable", -1));
		assertTrue(prefs.getLong("key_push_registered_time", 0) > 0);
		// with push on, the own push channel is started too
		Intent channel = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
		assertEquals(VSPushService.class.getName(), channel.getComponent().getClassName());
	}

	@Test
	public void aServerErrorLeavesTheStoredTokenUnchanged() throws Exception {
		prefs.edit().putString("key_push_registered_user_id", "earlier").commit();
		PushApi.failStatus = 500;
		startUpRegistration();
		assertEquals("earlier", prefs.getString("key_push_registered_user_id", null));
		assertEquals(-1, prefs.getInt("key_push_enable", -1));
	}
}
