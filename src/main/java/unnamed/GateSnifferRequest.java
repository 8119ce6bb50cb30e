/*
 * Sniffer request holding a gate URL template with one %s slot for the source; attach just defers
 * to the base class.
 */
package unnamed;

import android.content.Context;

final class GateSnifferRequest extends SnifferRequestBase {

    private String gateUrlTemplate = "http://gate.video.example/tc?m=8&video_app=1&ajax=1&src=%s";

    public GateSnifferRequest() {
        super();
    }

    @Override
    public final void attach(SnifferTag listener, Context context) {
        super.attach(listener, context);
    }
}
