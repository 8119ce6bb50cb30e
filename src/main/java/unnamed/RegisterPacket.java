/*
 * Builds the type-1 register request for the long-lived connection. Its body has the device id,
 * app id, client version, the stored token as a number, a status value from PushPreferences and
 * the tags as a nested JSON object.
 */
package unnamed;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public final class RegisterPacket extends Packet
{
    public RegisterPacket(final String deviceId, final int appId, final String version, final Map tags, final String token)
    {
        super((short) 1);
        this.json = new JSONObject();
        try
        {
            this.json.put("deviceid", deviceId);
            this.json.put("appid", appId);
            this.json.put("version", version);
            // Long.parseLong throws NumberFormatException on null or non-numeric text, and the
            // JSONException handler below does not catch that.
            this.json.put("token", Long.parseLong(token));
            this.json.put("status", PushPreferences.getValue("status"));

            final JSONObject tagList = new JSONObject();
            // With null tags, an empty tags object is still sent.
            if (tags != null)
            {
                for (final Object key : tags.keySet())
                    tagList.put((String) key, tags.get((String) key));
            }
            this.json.put("tags", tagList);
        }
        catch (final JSONException e)
        {
            e.printStackTrace();
        }
    }
}
