/*
 * Builds the type-5 acknowledgement for a received message: ret is fixed at 0, and msg_num and
 * type are copied from the message.
 */
package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

public final class MessageReportPacket extends Packet
{
    public MessageReportPacket(final long msgNum, final int type)
    {
        super((short) 5);
        this.json = new JSONObject();
        try
        {
            this.json.put("ret", 0);
            this.json.put("msg_num", msgNum);
            this.json.put("type", type);
        }
        catch (final JSONException e)
        {
            e.printStackTrace();
        }
    }
}
