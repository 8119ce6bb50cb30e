package unnamed;

/**
 * The texts of the update check: the version dialog, its toasts and the download's notification.
 */
public interface StringProvider extends DialogStrings {

	String getRightButtonText();

	String getDownloadNetworkErrorToast();

	String getDownloadIoErrorToast();

	String getLoadingMessage();

	String getNewestToast();

	String getLoadingNetworkErrorToast();

	String getLineFeed();

	String getNewVersionWelcome();

	String getApkVersion();

	String getDefaultApkSize();

	String getApkSize();

	String getUpdateStartNotification();
}
