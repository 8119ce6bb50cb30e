/*
 * Wraps the type-4 reply; it reports success only when ret is 0, and failure when ret is missing
 * or nonzero.
 */
package unnamed;

import org.json.JSONException;

public final class TokenResultPacket extends Packet
{
    public TokenResultPacket()
    {
        super((short) 4);
    }

    public final boolean isSuccess()
    {
        try
        {
            return this.json.getInt("ret") == 0;
        }
        catch (final JSONException e)
        {
            e.printStackTrace();
        }
        return false;
    }
}
