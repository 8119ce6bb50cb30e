/*
 * Adapts the AccessibilityBridge callbacks onto an AccessibilityDelegateHelper. Each bridge method
 * passes its arguments to one helper method and returns that method's result where a value is
 * expected. Calls are routed by position rather than by name: for example, sendAccessibilityEvent
 * goes to initializeEvent and onPopulateAccessibilityEvent goes to sendEventUnchecked.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityEvent;

/**
 * Forwards the bridge callbacks to the wrapped delegate helper.
 */
final class AccessibilityDelegateWrapper implements AccessibilityBridge {
    final AccessibilityDelegateImpl wrapper;
    final AccessibilityDelegateHelper helper;

    AccessibilityDelegateWrapper(AccessibilityDelegateImpl bridge, AccessibilityDelegateHelper delegate) {
        wrapper = bridge;
        helper = delegate;
    }

    @Override
    public final boolean onRequestSendAccessibilityEvent(View host, AccessibilityEvent event) {
        return helper.dispatchPopulateEvent(host, event);
    }

    @Override
    public final void sendAccessibilityEvent(View host, AccessibilityEvent event) {
        helper.initializeEvent(host, event);
    }

    @Override
    public final void onInitializeAccessibilityNodeInfo(View host, Object info) {
        // The raw node-info object is wrapped in a new AccessibilityNodeInfoWrapper on each call
        // before it reaches the helper.
        helper.initializeNodeInfo(host, new AccessibilityNodeInfoWrapper(info));
    }

    @Override
    public final void sendAccessibilityEventUnchecked(View host, AccessibilityEvent event) {
        helper.populateEvent(host, event);
    }

    @Override
    public final boolean onRequestSendAccessibilityEvent(ViewGroup host, View child, AccessibilityEvent event) {
        return helper.requestSendEvent(host, child, event);
    }

    @Override
    public final void performAccessibilityAction(View host, int action) {
        helper.sendEvent(host, action);
    }

    @Override
    public final void onPopulateAccessibilityEvent(View host, AccessibilityEvent event) {
        helper.sendEventUnchecked(host, event);
    }
}
