/*
 * Builds the type-0 handshake request, with the device id, the app id and a fixed protocol version
 * of 1 in its JSON body; PushConnection.register sends it to get a token.
 */
package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

public final class HelloPacket extends Packet
{
    public HelloPacket(final String deviceId, final int appId)
    {
        super((short) 0);
        this.json = new JSONObject();
        try
        {
            this.json.put("deviceid", deviceId);
            this.json.put("appid", appId);
            this.json.put("version", 1);
        }
        catch (final JSONException e)
        {
            e.printStackTrace();
        }
    }
}
