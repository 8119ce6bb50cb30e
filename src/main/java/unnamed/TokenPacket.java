/*
 * Builds a type-4 request whose only field is the token, sent as a number parsed from its decimal
 * string.
 */
package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

public final class TokenPacket extends Packet
{
    public TokenPacket(final String token)
    {
        super((short) 4);
        this.json = new JSONObject();
        try
        {
            this.json.put("token", Long.parseLong(token));
        }
        catch (final JSONException e)
        {
            e.printStackTrace();
        }
    }
}
