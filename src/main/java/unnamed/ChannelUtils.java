package unnamed;

/**
 * Rules that depend on the channel the build is made for.
 */
public final class ChannelUtils {
	private ChannelUtils() {
	}

	/** The 124p channel leaves out updates and other apps. */
	public static boolean isChannel124p() {
		return "124p".equals(AppInfo.channel);
	}

	/** Whether this channel may show the recommended apps and other outside content. */
	public static boolean isChannelNotBlocked() {
		return !isChannel124p();
	}
}
