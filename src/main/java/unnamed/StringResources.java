/*
 * Supplies dialog, toast and notification texts from the app's string resources through a single
 * shared instance. The instance is held by a SoftReference, so the garbage collector may drop it
 * under memory pressure. When that happens, the next getInstance call builds a new one from the
 * context it is given. Each getter reads its string from the stored context when called, so the
 * result follows the current locale.
 */
package unnamed;

import android.content.Context;

import com.baidu.tvplay.R;

import java.lang.ref.SoftReference;

public final class StringResources implements StringProvider {

	// 单例对象
	private static SoftReference instance = null;

	// 上下文环境
	private final Context context;

	/**
	 * StringResources 构造函数
	 * 
	 * @param ctx
	 *            上下文环境
	 */
	private StringResources(final Context ctx) {
		// The context is kept for as long as the instance lives and is used by every getter.
		context = ctx;
	}

	/**
	 * 获得单例对象
	 * 
	 * @param context
	 *            上下文环境
	 * @return StringResources对象
	 */
	public static StringResources getInstance(final Context context) {
		// 获得字符串资源提供者
		StringResources stringResources;
		// A null reference means no instance has been made yet; a cleared reference makes get()
		// return null. Both cases lead to the same creation path below.
		if (instance == null) {
			stringResources = null;
		} else {
			stringResources = (StringResources) instance.get();
		}

		// While a cached instance survives, the context argument is ignored and the instance keeps
		// its first context.
		if (stringResources == null) {
			stringResources = new StringResources(context);
			// Without synchronization, two threads calling at once may each create an instance;
			// the last one stored is the one kept.
			instance = new SoftReference(stringResources);
		}

		return stringResources;
	}

	@Override
	public final String getCheckboxText() {
		return context.getString(R.string.dialog_checkbox_baidunews);
	}

	@Override
	public String getDialogTitle() {
		return context.getString(R.string.settings_update_dialogTitle);
	}

	@Override
	public String getLeftButtonText() {
		return context.getString(R.string.settings_update_newVersion_leftButton);
	}

	@Override
	public String getRightButtonText() {
		return context
				.getString(R.string.settings_update_newVersion_rightButton);
	}

	@Override
	public String getDownloadNetworkErrorToast() {
		return context
				.getString(R.string.settings_update_downloading_toast_error_network);
	}

	@Override
	public String getDownloadIoErrorToast() {
		return context.getString(R.string.settings_update_downloading_toast_error_io);
	}

	@Override
	public String getLoadingMessage() {
		return context.getString(R.string.settings_update_loading_message);
	}

	@Override
	public String getNewestToast() {
		return context.getString(R.string.settings_update_loading_toast_newest);
	}

	@Override
	public String getLoadingNetworkErrorToast() {
		return context
				.getString(R.string.settings_update_loading_toast_error_network);
	}

	@Override
	public String getLineFeed() {
		return context.getString(R.string.line_feed);
	}

	@Override
	public String getNewVersionWelcome() {
		return context.getString(R.string.settings_update_newVersion_apk_welcome);
	}

	@Override
	public String getApkVersion() {
		return context
				.getString(R.string.settings_update_newVersion_apk_version);
	}

	@Override
	public String getDefaultApkSize() {
		return context
				.getString(R.string.settings_update_newVersion_apk_size_default);
	}

	@Override
	public String getApkSize() {
		return context
				.getString(R.string.settings_update_newVersion_apk_size);
	}

	@Override
	public String getUpdateStartNotification() {
		return context.getString(R.string.update_notification_start);
	}

}
