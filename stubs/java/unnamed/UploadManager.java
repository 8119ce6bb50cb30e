/*
 * Stand-in for the update SDK's uploader (it can't be had): sends the waiting log lines of AllLogManager to
 * the server in one form post and clears them once the server took them.
 */
package unnamed;

import android.content.Context;

import java.io.FileInputStream;

public class UploadManager {
	private static UploadManager instance;
	private final Context context;

	private UploadManager(Context context) {
		this.context = context;
	}

	public static synchronized UploadManager getInstance(Context context) {
		if (instance == null) {
			instance = new UploadManager(context);
		}
		return instance;
	}

	/** True while reporting is on. */
	public boolean shouldUpload() {
		return KirinConfig.sendEnabled;
	}

	public void upload() {
		AllLogManager logs = KirinAgent.allLogManager;
		try {
			FileInputStream in = new FileInputStream(logs.file);
			byte[] data = new byte[(int) logs.file.length()];
			int n = in.read(data);
			in.close();
			LogRequest request = new LogRequest(context, logs.path);
			request.addParam("logs", new String(data, 0, Math.max(n, 0), "UTF-8"));
			if (request.send()) {
				logs.file.delete();
			}
		} catch (Exception e) {
			LogUtil.error("upload log failed: " + e.getMessage());
		}
	}
}
