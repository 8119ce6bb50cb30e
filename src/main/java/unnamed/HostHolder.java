/*
 * Mutable holder for a PlayerHost reference, null until assigned.
 */
package unnamed;

public final class HostHolder {
    public HostHolder() {
    }

    public PlayerHost host = null;
}
