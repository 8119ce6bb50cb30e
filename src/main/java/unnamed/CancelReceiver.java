/*
 * Listens for a broadcast whose action is "cancel_local_sniffer" and then asks the sniffer
 * activity it holds to end local sniffing without a source URL.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.baidu.video.sniffer.LocalSnifferActivity;

public final class CancelReceiver extends BroadcastReceiver {

    final LocalSnifferActivity activity;

    public CancelReceiver(LocalSnifferActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        if(intent.getAction().equals("cancel_local_sniffer")) {
            // Passing null ends sniffing with no result, the same call SnifferMessageHandler makes
            // for message 2.
            this.activity.terminateLocalSniffer(null);
        }
    }
}
