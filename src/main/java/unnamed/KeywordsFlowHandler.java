/*
 * On message 1, runs the keyword flow's animation with argument 2; every other message is ignored.
 */
package unnamed;

import android.os.Message;

import com.baidu.video.ui.widget.KeywordsFlow;

public final class KeywordsFlowHandler extends WeakMessenger {
    final KeywordsFlow flow;

    public KeywordsFlowHandler(KeywordsFlow keywordsFlow) {
        flow = keywordsFlow;
    }

    @Override
    public final void onMessage(Message msg) {
        switch (msg.what) {
            case 1:
                KeywordsFlow.animateKeywords(flow, 2);
                break;
        }
    }
}
