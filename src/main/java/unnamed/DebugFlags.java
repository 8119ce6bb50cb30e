/*
 * Holds one global switch that Packet.logPacket checks before it writes any packet to the debug
 * log.
 */
package unnamed;

public final class DebugFlags
{
    public static boolean enabled = false;
}
