/*
 * Callback with a single method, run when a surrounding panel should be dismissed.
 */
package unnamed;

public abstract interface ActionCallback {
    public abstract void onDismiss();
}
