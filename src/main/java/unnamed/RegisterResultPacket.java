/*
 * Wraps the server's type-1 reply to a register request and reads its ret code.
 */
package unnamed;

import org.json.JSONException;

public final class RegisterResultPacket extends Packet
{
    public RegisterResultPacket()
    {
        super((short) 1);
    }

    public final boolean isSuccess()
    {
        try
        {
            // A missing ret counts as failure.
            return this.json.getInt("ret") == 0;
        }
        catch (final JSONException e)
        {
            e.printStackTrace();
        }
        return false;
    }

    public final boolean needsReauth()
    {
        try
        {
            // Codes 2002 and 1004 make PushConnection.connect drop the stored token so that the
            // next attempt registers again.
            return this.json.getInt("ret") == 2002 || this.json.getInt("ret") == 1004;
        }
        catch (final JSONException e)
        {
            e.printStackTrace();
        }
        return false;
    }
}
