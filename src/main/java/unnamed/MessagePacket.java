/*
 * Wraps an incoming type-5 push message and reads its fields from the JSON body that Packet.read
 * sets. The text fields are decoded again: each char of the JSON string becomes one ISO-8859-1
 * byte, and those bytes are decoded as UTF-8. This gives the right text only when each char holds
 * one byte of UTF-8 data. The filter field holds a nested JSON object in string form, and
 * getFilter turns it into a map of strings.
 */
package unnamed;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public final class MessagePacket extends Packet
{
    public MessagePacket()
    {
        super((short) 5);
    }

    /**
     * Builds a key such as message_no_7 from msgNo 7.
     */
    public static String messageKey(final int msgNo)
    {
        return "message_no_" + msgNo;
    }

    public final long getMsgNum()
    {
        try
        {
            return this.json.getLong("msg_num");
        }
        catch (final JSONException e)
        {
            e.printStackTrace();
            // -1 means msg_num was missing.
            return -1L;
        }
    }

    public final int getMessageType()
    {
        try
        {
            return this.json.getInt("type");
        }
        catch (final JSONException e)
        {
            e.printStackTrace();
            // Falls back to type 1 when the field is missing.
            return 1;
        }
    }

    public final String getData()
    {
        try
        {
            // Example: the two chars Ã© become the bytes C3 A9, and these decode as UTF-8 to é.
            return new String(this.json.getString("data").getBytes("ISO-8859-1"), "UTF-8");
        }
        catch (final JSONException e)
        {
            e.printStackTrace();
            return null;
        }
        catch (final UnsupportedEncodingException e)
        {
            e.printStackTrace();
        }
        return null;
    }

    public final Map getFilter()
    {
        // Returns null both when filter is absent and when it parses to an empty object, so a
        // caller cannot tell these cases apart.
        if (!this.json.has("filter"))
            return null;

        try
        {
            final String filter = this.json.getString("filter");
            final JSONObject filter1 = new JSONObject(new String(filter.getBytes("ISO-8859-1"), "UTF-8"));
            if (filter1.length() == 0)
                return null;

            final HashMap<String, String> map = new HashMap<String, String>();
            // keys() gives untyped keys, so each key is cast to String.
            final Iterator iter = filter1.keys();
            while (iter.hasNext())
            {
                final String key = (String) iter.next();
                if (filter1.getString(key) != null)
                    map.put(key, filter1.getString(key));
            }
            return map;
        }
        catch (final UnsupportedEncodingException e)
        {
            e.printStackTrace();
            return null;
        }
        catch (final JSONException e)
        {
            e.printStackTrace();
        }
        return null;
    }
}
