/*
 * Base holder that gives subclasses a Context and a Handler, set once by the protected constructor
 * and read as protected fields.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;

public class ContextHandlerHolder {

    protected Context context = null;

    protected Handler handler = null;

    protected ContextHandlerHolder(final Context context, final Handler handler) {
        this.context = context;
        this.handler = handler;
    }

}
