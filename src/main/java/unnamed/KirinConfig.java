/*
 * Global settings read as static fields. saveServerConfig decides whether init and
 * ConfigUpdateThread copy controller.e() into KirinAgent.serverConfig.
 */
package unnamed;

public final class KirinConfig {
	
	public static boolean sendEnabled = true;
	public static boolean cacheEnabled = true;
	public static int defaultInterval = 300;
	public static int defaultCount = 1;
	public static String serverUrl = "http://config.example";
	/**
	 * Log levels rise from 0 for verbose to 4 for error.
	 */
	public static int levelVerbose = 0;
	public static int levelDebug = 1;
	public static int levelInfo = 2;
	public static int levelWarn = 3;
	public static int levelError = 4;
	public static boolean saveServerConfig = true;
	public static long timeoutMillis = 30000l;
	public static final Object lock = new Object();
	/** Update log types: the new version was downloaded, or the local one kept. */
	public static final int sourceCache = 1;
	public static final int sourceLocal = 0;

}
