/*
 * Issues the two requests VideoJumpFragment makes, the search and then the album, through one
 * request manager. Each kind keeps a single slot, so a new request cancels the previous one of the
 * same kind. Results come back as handler messages through the two callbacks.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;

public class VideoSourceLoader extends ContextHandlerHolder {

	private RequestManager requestQueue;
	private AdInfoRequest mainRequest;
	private VideoDetailRequest2 secondaryRequest;
	private static final String TAG = VideoSourceLoader.class.getSimpleName();
	private final ResultListener mainCallback = new MainSearchCallback(this);
	private final ResultListener secondaryCallback = new SecondarySearchCallback(this);

	public VideoSourceLoader(Context context, Handler handler) {
		super(context, handler);
		requestQueue = RequestManagerFactory.create(this.context);
	}

	public final void requestSearch(VideoDetail videoDetail) {
		if (mainRequest != null) {
			requestQueue.cancel(mainRequest);
		}
		// One timestamp serves as both the request's start time and the detail's head time.
		long currentTimeMillis = System.currentTimeMillis();
		mainRequest = new AdInfoRequest(mainCallback, videoDetail);
		mainRequest.setStartTime(currentTimeMillis);
		videoDetail.setHeadTime(currentTimeMillis);
		// When canSubmit refuses, the request still stays in the slot, so the next call cancels
		// it.
		if (RequestManager.canSubmit(mainRequest)) {
			requestQueue.submit(mainRequest);
		}
	}

	public final void requestAlbum(VideoDetail videoDetail) {
		long currentTimeMillis = System.currentTimeMillis();
		// The tail time is stamped on the detail before any older album request is cancelled.
		videoDetail.setTailTime(currentTimeMillis);
		if (secondaryRequest != null) {
			requestQueue.cancel(secondaryRequest);
		}
		secondaryRequest = new VideoDetailRequest2(secondaryCallback, videoDetail);
		secondaryRequest.setStartTime(currentTimeMillis);
		if (RequestManager.canSubmit(secondaryRequest)) {
			requestQueue.submit(secondaryRequest);
		}
	}

}
