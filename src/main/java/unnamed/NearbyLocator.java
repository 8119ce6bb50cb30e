/*
 * Drives one location lookup and the hotspot request that follows, reporting progress to a handler
 * through message codes. start sends 7 and stops when the network is unavailable. Otherwise it
 * sets running, sends 0, asks the client for a fix and schedules message 2 eight seconds later.
 * LocationReceiver writes the result into location, preferences and running. loadNearby then sends
 * that location with a hotspot request whose outcome HotspotRequestCallback posts back as 5 or 6.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.video.model.NearbyHotspotCollection;

public final class NearbyLocator extends ContextHandlerHolder {
    /**
     * Blocks overlapping lookups. start sets it, and LocationReceiver clears it once a fix is
     * handled.
     */
    volatile boolean running = false;
    Context      context2 = null;
    BDLocation          location = null;    
    LocationClient      locationClient = null;
    Handler          handler2 = null;
    int                     retryCount = 0;
    private NearbyHotspotRequest pendingRequest = null;
    private RequestManager   requestQueue = null;
    private ResultListener  callback = new HotspotRequestCallback(this);
    PreferenceStore  preferences = null;
    
    protected NearbyLocator(Context context, Handler handler) {
        super(context, handler);
        this.context2 = context;
        this.handler2 = handler;
        this.requestQueue = RequestManagerFactory.create(context2);
    }
    
    final void start() {
        if (running) return;
        
        if (!NetworkUtils.isAvailable()) {
            handler2.sendEmptyMessage(7);
        } else {
            running = true;
            handler2.sendEmptyMessage(0);
            locationClient.start();
            locationClient.requestLocation();
            // 8L * 1000 is 8000 ms, and LocationReceiver removes this message when a fix arrives
            // first.
            handler2.sendEmptyMessageDelayed(2, 8L * 1000);
        }
    }
    
    public final void loadNearby(NearbyHotspotCollection result) {
        // Attaches whatever location is current, which is null if no fix has been handled yet.
        result.location = location;
        pendingRequest = new NearbyHotspotRequest(callback, result);
        // The request is queued, flagged loading and announced with message 4 only when canSubmit
        // accepts it. Otherwise nothing is sent to the handler.
        if (RequestManager.canSubmit(pendingRequest)) {
            requestQueue.submit(pendingRequest);
            result.loading = true;
            Message message = new Message();
            message.what = 4;
            handler2.sendMessage(message);
        }
    }
    
    /**
     * Does nothing when locationClient is null. LocationReceiver calls it after every fix.
     */
    final void stop() {
        if (locationClient != null) {
            locationClient.stop();
            // Also stops the location service by its intent action, besides stopping the client;
            // the intent names this app's package, as service intents must.
            context2.stopService(new Intent("com.baidu.location.service_v2.4").setPackage(context2.getPackageName()));
        }
    }
}
