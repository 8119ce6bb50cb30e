/*
 * Lazily created singleton holding the application context. It also carries static settings: two
 * keys computed by CyberPlayerUtils.a, a read-only list of channel codes, and the appKey that
 * UeDataStore.setUserId updates.
 */
package unnamed;

import android.content.Context;
import android.util.Log;

import com.baidu.cyberplayer.utils.CyberPlayerUtils;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public final class UeConfig {

	private static final String TAG = UeConfig.class.getSimpleName();

	private static int bufferSize = 5120;

	public static final String ueConfigKey1 = CyberPlayerUtils.a("cyberplayer_ue_1");
	public static final String ueConfigKey2 = CyberPlayerUtils.a("cyberplayer_ue_2");
	
	public static final List channelCodes = Collections
			.unmodifiableList(Arrays.asList("01", "02", "03"));

	public static String appKey = "";

	private static volatile UeConfig instance = null;

	private Context appContext = null;
	private boolean initialized = false;

	private UeConfig(Context context) {
		appContext = context.getApplicationContext();
	}

	/**
	 * Returns null for a null context. Otherwise the first context creates the instance and later
	 * ones are ignored.
	 */
	public static UeConfig getInstance(Context context) {
		if (context == null) {
			Log.e(TAG, "Error occurs with mContext");
			return null;
		}

		if (instance == null) {
			instance = new UeConfig(context);
		}
		return instance;
	}

	/**
	 * An empty string leaves appKey unchanged, while null passes the check and is stored.
	 */
	public static void setAppKey(String userId) {
		if (!"".equals(userId)) {
			appKey = userId;
		}
	}
}
