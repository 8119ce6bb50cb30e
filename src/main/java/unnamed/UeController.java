/*
 * Singleton whose creation also creates UeDataStore. Its static setters forward non-empty user ids
 * and channels to UeDataStore, and user ids continue on to UeConfig.appKey.
 */
package unnamed;

import android.content.Context;

public final class UeController {
	
	public static String userId = "";

	private static volatile UeController instance = null;

	private Context context = null;
	private UeDataStore dataStore = null;

	private UeController(Context context) {
		this.context = context;
		dataStore = UeDataStore.getInstance(this.context);
	}

	/**
	 * Empty ids are skipped, leaving every stored copy unchanged.
	 */
	public static void setUserId(String _id) {
		if (!"".equals(_id)) {
			userId = _id;
			UeDataStore.setUserId(userId);
			
		}
	}

	public static void setChannel(String channel) {
		if (!"".equals(channel)) {
			UeDataStore.setChannel(channel);
		}
	}

	public static void init() {
	}

	public static UeController getInstance(Context context) {
		if (instance == null) {
			instance = new UeController(context);
		}
		return instance;
	}
};
