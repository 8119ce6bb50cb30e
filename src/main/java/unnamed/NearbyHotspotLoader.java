/*
 * Fetches the videos of one hotspot at a time and reports back through a handler. loadHotspot
 * replaces the single current request, and the shared HotspotLoadCallback posts the outcome to
 * handler4.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;

import com.baidu.video.model.NearbyHotspotCollection;

public final class NearbyHotspotLoader extends ContextHandlerHolder {
    Handler handler4;

    NearbyHistoryRequest request;

    private ResultListener callback;

    private RequestManager requestManager;

    public NearbyHotspotLoader(Context context, Handler handler) {
        super(context, handler);
        this.handler4 = null;
        this.request = null;
        this.callback = null;
        this.requestManager = null;
        this.handler4 = handler;
        this.callback = new HotspotLoadCallback(this);
        this.requestManager = RequestManagerFactory.create(this.context);
    }

    public final void loadHotspot(NearbyHotspotCollection.HotspotInfo hotspot) {
        // The old request is cancelled before the field is overwritten, because the callback reads
        // whatever request this field holds when it fires.
        if (RequestManager.canSubmit(this.request)) {
            this.requestManager.cancel(this.request);
        }
        this.request = new NearbyHistoryRequest(this.callback, hotspot);
        if (RequestManager.canSubmit(this.request)) {
            this.requestManager.submit(this.request);
        }
    }
}
