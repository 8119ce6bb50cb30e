/*
 * Singleton with static user id and channel strings. Its instance holds the application context,
 * the UeConfig singleton and an event list.
 */
package unnamed;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public final class UeDataStore {

	private static final String TAG = UeDataStore.class.getSimpleName();

	private static volatile UeDataStore instance = null;

	public static String userId = "";

	public static String channel = "";

	private Context appContext = null;

	private UeConfig config = null;
	private List pendingEvents = new ArrayList();

	/**
	 * Creating it also obtains UeConfig from the same context, which creates UeConfig if it does
	 * not yet exist.
	 */
	private UeDataStore(Context context) {
		appContext = context.getApplicationContext();

		if (appContext == null) {
			Log.e(TAG, "Error occurs with mContext");
		}
		config = UeConfig.getInstance(context);
	}

	public static UeDataStore getInstance(Context context) {
		if (instance == null) {
			instance = new UeDataStore(context);
		}
		return instance;
	}
	
	/**
	 * Non-empty ids also go to UeConfig.setAppKey, so both classes hold the same id.
	 */
	public static void setUserId(String _userId) {
		if (!"".equals(_userId)) {
			userId = _userId;
			UeConfig.setAppKey(userId);
		}
	}

	public static void setChannel(String _channel) {
		if (!"".equals(_channel)) {
			channel = _channel;
		}
	}
	
	public static void init() {
		
	}
}
