package unnamed;

import android.app.ActivityManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.provider.Settings;
import android.view.View;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.UUID;

/**
 * Facts about the device the app runs on: screen, ids, CPU family, memory and storage.
 */
public final class DeviceInfo {
	private DeviceInfo() {
	}

	private static Context app() {
		return DownloadApplication.getInstance();
	}

	public static int getScreenWidth(Context context) {
		return context.getResources().getDisplayMetrics().widthPixels;
	}

	public static int getScreenHeight(Context context) {
		return context.getResources().getDisplayMetrics().heightPixels;
	}

	public static int getDpi(Context context) {
		return context.getResources().getDisplayMetrics().densityDpi;
	}

	/** A large or bigger screen. */
	public static boolean isTablet() {
		int size = app().getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
		return size >= Configuration.SCREENLAYOUT_SIZE_LARGE;
	}

	public static boolean isLowEndDevice() {
		return ((ActivityManager) app().getSystemService(Context.ACTIVITY_SERVICE)).isLowRamDevice();
	}

	/** Low-end devices start with the fast (smaller) resolution. */
	public static boolean preferFastResolution() {
		return isLowEndDevice();
	}

	/** Channels that block some content filter the videos marked filterable. */
	public static boolean isFilterEnabled() {
		return !ChannelUtils.isChannelNotBlocked();
	}

	/** The first-use help over the home page is laid out for phones. */
	public static boolean isHelperDisabled() {
		return isTablet();
	}

	public static String getMachineModel() {
		return Build.MODEL;
	}

	public static String getOsVersion() {
		return Build.VERSION.RELEASE;
	}

	/** The Android id, or a random id kept in the app's preferences where there is none. */
	public static String getDeviceId(Context context) {
		String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
		if (id == null || id.length() == 0) {
			SharedPreferences prefs = context.getSharedPreferences("device", Context.MODE_PRIVATE);
			id = prefs.getString("device_id", null);
			if (id == null) {
				id = UUID.randomUUID().toString().replace("-", "");
				prefs.edit().putString("device_id", id).commit();
			}
		}
		return id;
	}

	/** The CPU family the player package is chosen by: "v7_vfp", "v6_vfp", "v6", "v5_te_vfp" or "v5_te". */
	public static String getDeviceType() {
		String cpu = readProc("/proc/cpuinfo");
		String abi = Build.CPU_ABI == null ? "" : Build.CPU_ABI;
		boolean vfp = cpu.contains("vfp");
		String family = abi.startsWith("armeabi-v7") || abi.startsWith("arm64") ? "v7"
				: cpu.contains("ARMv6") || cpu.contains("architecture: 6") ? "v6" : "v5_te";
		return vfp || family.equals("v7") ? family + "_vfp" : family;
	}

	public static boolean isV7Vfp(String type) {
		return "v7_vfp".equals(type);
	}

	public static boolean isV6Vfp(String type) {
		return "v6_vfp".equals(type);
	}

	public static boolean isV6(String type) {
		return "v6".equals(type);
	}

	public static boolean isV5TeVfp(String type) {
		return "v5_te_vfp".equals(type);
	}

	public static boolean isV5Te(String type) {
		return "v5_te".equals(type);
	}

	/** Whether the player's native library came with the app (otherwise it is downloaded into the files dir). */
	public static boolean hasBuiltInPlayerLibrary() {
		String dir = app().getApplicationInfo().nativeLibraryDir;
		return dir != null && new File(dir, "libcyberplayer.so").exists();
	}

	public static String getCpuModel() {
		for (String line : readProc("/proc/cpuinfo").split("\n")) {
			if (line.startsWith("Hardware") || line.startsWith("model name") || line.startsWith("Processor")) {
				return line.substring(line.indexOf(':') + 1).trim();
			}
		}
		return Build.HARDWARE;
	}

	/** Percent of CPU time busy over a tenth of a second. */
	public static int getCpuUsage() {
		long[] a = cpuTimes();
		try {
			Thread.sleep(100);
		} catch (InterruptedException e) {
			return 0;
		}
		long[] b = cpuTimes();
		long total = b[0] - a[0];
		return total <= 0 ? 0 : (int) (100 * (total - (b[1] - a[1])) / total);
	}

	// {total, idle} jiffies from the first line of /proc/stat
	private static long[] cpuTimes() {
		String[] f = readProc("/proc/stat").split("\n")[0].trim().split("\\s+");
		long total = 0;
		for (int i = 1; i < f.length; i++) {
			try {
				total += Long.parseLong(f[i]);
			} catch (NumberFormatException e) {
				// not a counter
			}
		}
		long idle = f.length > 4 ? Long.parseLong(f[4]) : 0;
		return new long[] { total, idle };
	}

	/** Bytes of memory in all. */
	public static long getTotalMemory() {
		ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
		((ActivityManager) app().getSystemService(Context.ACTIVITY_SERVICE)).getMemoryInfo(info);
		return info.totalMem;
	}

	/** Bytes of memory free. */
	public static long getAvailableMemory(Context context) {
		ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
		((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).getMemoryInfo(info);
		return info.availMem;
	}

	public static boolean isSdcardMounted() {
		return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
	}

	/** Free bytes on the external storage, 0 when it isn't mounted. */
	public static long getAvailableSize() {
		return isSdcardMounted() ? new StatFs(Environment.getExternalStorageDirectory().getPath()).getAvailableBytes() : 0;
	}

	public static long getSdTotalSpace() {
		return isSdcardMounted() ? new StatFs(Environment.getExternalStorageDirectory().getPath()).getTotalBytes() : 0;
	}

	public static long getRomAvailableSpace() {
		return new StatFs(Environment.getDataDirectory().getPath()).getAvailableBytes();
	}

	public static long getRomTotalSpace() {
		return new StatFs(Environment.getDataDirectory().getPath()).getTotalBytes();
	}

	/** The width the view wants when nothing limits it. */
	public static int measureWidth(View view) {
		view.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
		return view.getMeasuredWidth();
	}

	private static String readProc(String path) {
		try (FileInputStream in = new FileInputStream(path)) {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			StreamUtil.copy(in, out);
			return out.toString("UTF-8");
		} catch (IOException e) {
			return "";
		}
	}
}
