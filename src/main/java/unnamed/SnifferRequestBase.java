/*
 * Base state for a sniffer request: context and listener are set by attach, url and title start
 * empty, and ready starts true. reset restores url, title and ready to those starting values but
 * keeps the context and listener.
 */
package unnamed;

import android.content.Context;

abstract class SnifferRequestBase {

    protected Context context;
    private SnifferTag listener;
    protected String url;
    protected String title;
    protected boolean ready;

    SnifferRequestBase() {
        super();
        this.context = null;
        this.listener = null;
        this.url = "";
        this.title = "";
        this.ready = true;
    }

    protected void attach(SnifferTag listener, Context context) {
        this.listener = listener;
        this.context = context;
    }

    public final void reset() {
        this.url = "";
        this.title = "";
        this.ready = true;
    }
}
