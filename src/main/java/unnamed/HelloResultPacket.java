/*
 * Wraps the server's type-0 reply, whose JSON body Packet.read fills in; each accessor returns a
 * fallback value instead of throwing when its field is missing.
 */
package unnamed;

import org.json.JSONException;

public final class HelloResultPacket extends Packet
{
    public HelloResultPacket()
    {
        super((short) 0);
    }

    public final boolean isSuccess()
    {
        try
        {
            // Success needs ret equal to 0 and a readable token, because getToken returns -1 when
            // the field is missing.
            return this.json.getInt("ret") == 0 && getToken() != -1L;
        }
        catch (final JSONException e)
        {
            e.printStackTrace();
        }
        return false;
    }

    public final long getToken()
    {
        try
        {
            return this.json.getLong("token");
        }
        catch (final JSONException e)
        {
            e.printStackTrace();
        }
        return -1L;
    }

    public final long getExpectMsgId()
    {
        try
        {
            return this.json.getLong("expect_msg_id");
        }
        catch (final JSONException e)
        {
            e.printStackTrace();
        }
        // Zero when the field is absent; PushConnection.register passes the result to
        // PushPreferences.setMessageIds.
        return 0L;
    }
}
