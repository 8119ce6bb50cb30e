package com.baidu.vslib.update;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.tvplay.R;
import com.baidu.vslib.download.DownloadDialog;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONObject;

import unnamed.AppInfo;
import unnamed.AutoUpdateCheckListener;
import unnamed.DialogBuilder2;
import unnamed.DialogStrings;
import unnamed.DownloadRequest;
import unnamed.HttpConnector;
import unnamed.NegativeClickListener2;
import unnamed.PositiveClickListener2;
import unnamed.RenameDialog;
import unnamed.StreamUtil;
import unnamed.StringProvider;
import unnamed.UpdateCancelListener;
import unnamed.UpdateConfirmListener;
import unnamed.UpdatePrefs;
import unnamed.UrlUtils;

/**
 * Checks the server for a newer version of the app and downloads it.
 */
public class UpdateManager {
	public static final String TAG = UpdateManager.class.getSimpleName();

	/** The apps whose update package is downloading, by the hash of the app name. */
	public static final Map<Integer, Boolean> downloadingApps = new ConcurrentHashMap<Integer, Boolean>();

	/** True while the running check is the one made at start-up rather than from the settings. */
	private static boolean startupCheck = false;

	private final Context context;
	/** The app's name, key and package file name. */
	private final DialogStrings appInfo;
	/** The dialog's, the toasts' and the notification's texts. */
	private final StringProvider strings;
	private boolean checkBoxChecked = true;
	/** The offered version's code and name, logged with the user's answer. */
	private String newVersionCode;
	private String newVersionName;

	public UpdateManager(Context context, DialogStrings appInfo, StringProvider strings) {
		this.context = context;
		this.appInfo = appInfo;
		this.strings = strings;
	}

	/** True while an update package of the app is downloading. */
	public static boolean hasUpdate(String appName) {
		return downloadingApps.containsKey(appName.hashCode());
	}

	public static boolean isStartupCheck() {
		return startupCheck;
	}

	public static void setCheckBoxChecked(UpdateManager manager, boolean checked) {
		manager.checkBoxChecked = checked;
	}

	public static Context getContext(UpdateManager manager) {
		return manager.context;
	}

	public static Context getAppContext(UpdateManager manager) {
		return manager.context.getApplicationContext();
	}

	public static String getLogLabel(UpdateManager manager) {
		return manager.newVersionCode;
	}

	public static String getLogValue(UpdateManager manager) {
		return manager.newVersionName;
	}

	public static DialogStrings getUpdateInfo(UpdateManager manager) {
		return manager.appInfo;
	}

	public static StringProvider getNotification(UpdateManager manager) {
		return manager.strings;
	}

	/** The screen the download's notification opens. */
	public static Class getDownloadMode(UpdateManager manager) {
		return DownloadDialog.class;
	}

	/** No package beside the app's own is offered. */
	public static boolean shouldDownloadExtra(UpdateManager manager) {
		return false;
	}

	public static boolean isExtraReady(UpdateManager manager) {
		return false;
	}

	public static DownloadRequest getExtraRequest(UpdateManager manager) {
		return null;
	}

	/**
	 * Compares two dotted version names part by part as numbers ("1.10" is newer than "1.9"); a
	 * missing part counts as 0. Returns a negative number, 0 or a positive number.
	 */
	public static int compareVersions(String a, String b) {
		String[] pa = a.split("\\.");
		String[] pb = b.split("\\.");
		for (int i = 0; i < Math.max(pa.length, pb.length); i++) {
			int va = i < pa.length ? parsePart(pa[i]) : 0;
			int vb = i < pb.length ? parsePart(pb[i]) : 0;
			if (va != vb) {
				return va < vb ? -1 : 1;
			}
		}
		return 0;
	}

	private static int parsePart(String part) {
		String digits = part.replaceAll("\\D.*", "");
		return digits.length() == 0 ? 0 : Integer.parseInt(digits);
	}

	/** Asks the server for the newest version, from the settings screen. */
	public void checkUpdate() {
		startupCheck = false;
		request(true);
	}

	/**
	 * The check made when the app starts: it shows only a newer version, and none at all once the user
	 * declined one at start-up (until one is accepted from the settings).
	 */
	public void checkUpdateAtStartup() {
		if (!UpdatePrefs.getInstance(context).isIgnoreUpdate()) {
			startupCheck = true;
			request(false);
		}
	}

	private void request(final boolean fromSettings) {
		final ProgressDialog loading = fromSettings ? new ProgressDialog(context) : null;
		if (fromSettings) {
			loading.setMessage(strings.getLoadingMessage());
			loading.show();
		}
		new AsyncTask<Void, Void, JSONObject>() {
			@Override
			protected JSONObject doInBackground(Void... params) {
				try {
					ByteArrayOutputStream out = new ByteArrayOutputStream();
					InputStream in = HttpConnector.openConnection2(HttpConnector.versionUrl + "appname="
							+ UrlUtils.encode(appInfo.getCheckboxText()) + "&version="
							+ UrlUtils.encode(AppInfo.versionName)).getInputStream();
					try {
						StreamUtil.copy(in, out);
						return new JSONObject(out.toString("UTF-8"));
					} finally {
						in.close();
					}
				} catch (Exception e) {
					return null;
				}
			}

			@Override
			protected void onPostExecute(JSONObject version) {
				boolean newer = version != null && compareVersions(version.optString("version"), AppInfo.versionName) > 0;
				if (!fromSettings) {
					if (newer) {
						showVersionDialog(version);
					}
					return;
				}
				loading.dismiss();
				if (version == null) {
					Toast.makeText(context, strings.getLoadingNetworkErrorToast(), Toast.LENGTH_SHORT).show();
				} else if (newer) {
					showVersionDialog(version);
				} else {
					Toast.makeText(context, strings.getNewestToast(), Toast.LENGTH_SHORT).show();
				}
			}
		}.execute();
	}

	/** The version dialog: what is new, OK downloads, cancel declines, the box keeps checking. */
	private void showVersionDialog(JSONObject version) {
		newVersionCode = version.optString("version_code");
		newVersionName = version.optString("version");
		long size = version.optLong("size");
		String lf = strings.getLineFeed();
		RenameDialog dialog = new RenameDialog(context, (byte) 0);
		DialogBuilder2 builder = new DialogBuilder2(dialog, context, strings);
		builder.dialog = dialog;
		builder.title = strings.getDialogTitle();
		builder.message = strings.getNewVersionWelcome() + lf + strings.getApkVersion() + newVersionName + lf
				+ strings.getApkSize() + (size > 0 ? unnamed.StringUtils.formatSize(size) : strings.getDefaultApkSize())
				+ lf + version.optString("note");
		builder.positiveText = strings.getLeftButtonText();
		builder.negativeText = strings.getRightButtonText();
		builder.checkBoxText = strings.getCheckboxText();
		builder.checked = checkBoxChecked;
		builder.positiveListener = new UpdateConfirmListener(this, version.optString("url"));
		builder.negativeListener = new UpdateCancelListener(this);
		builder.checkChangeListener = new AutoUpdateCheckListener(this);

		View view = View.inflate(context, R.layout.dialog_layout, null);
		((TextView) view.findViewById(R.id.title)).setText(builder.title);
		((TextView) view.findViewById(R.id.content)).setText(builder.message);
		TextView ok = (TextView) view.findViewById(R.id.positiveButton);
		ok.setText(builder.positiveText);
		ok.setOnClickListener(new PositiveClickListener2(builder));
		TextView cancel = (TextView) view.findViewById(R.id.negativeButton);
		cancel.setText(builder.negativeText);
		cancel.setOnClickListener(new NegativeClickListener2(builder));
		CheckBox box = (CheckBox) view.findViewById(R.id.dialog_checkbox);
		box.setText(builder.checkBoxText);
		box.setChecked(builder.checked);
		box.setOnCheckedChangeListener(new unnamed.CheckChangeForwarder(builder));
		dialog.setContentView(view);
		dialog.show();
	}
}
