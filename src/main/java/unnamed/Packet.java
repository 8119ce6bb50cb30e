/*
 * Base class for the wire format, in which a packet is a 36-byte little-endian header followed by
 * a JSON body that may be RC4-transformed. read parses the header and picks the subclass from the
 * type field. It then reads length body bytes, decrypts them when flag 0x8000 is set and parses
 * the JSON. write builds the header from the fields and writes the body through the given cipher.
 * Outgoing subclasses fill json in their constructors, and incoming ones get json from read. An
 * Rc4Cipher keeps its keystream position, so each direction of a connection needs its own
 * instance, used in stream order.
 */
package unnamed;

import android.util.Log;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import org.json.JSONException;
import org.json.JSONObject;

public class Packet
{
    protected String name;
    protected int magic = 0;
    protected int flags = -1;
    protected int length;
    protected short version = 1;
    protected short type;
    protected JSONObject json;

    public Packet(final short type)
    {
        this.type = type;
    }

    public static Packet read(final DataInputStream inputStream, final Rc4Cipher decoder) throws IOException
    {
        ByteBuffer header = null;
        {
            final byte[] buffer = new byte[36];
            try { inputStream.readFully(buffer); }
            catch (final EOFException eof) { return null; }
            header = ByteBuffer.wrap(buffer);
            header.order(ByteOrder.LITTLE_ENDIAN);
        }

        // Header fields in order: type (2 bytes), version (2), an int that is skipped (4), name
        // (16), magic (4), flags (4) and body length (4), 36 bytes in all.
        final short packetType = header.getShort();
        final String id_str = String.valueOf(packetType);
        Packet packet;
        switch (packetType)
        {
            case 0:
                packet = new HelloResultPacket();
                break;
            case 1:
                packet = new RegisterResultPacket();
                break;
            case 4:
                packet = new TokenResultPacket();
                break;
            case 5:
                packet = new MessagePacket();
                break;
            // Only types 0, 1, 4 and 5 are accepted; for any other type this returns null before
            // the body is read from the stream.
            default:
                Log.w("BaiduPush", "unrecognized id: " + id_str);
                return null;
        }

        packet.version = header.getShort();
        // Skips the 4-byte field that write always sets to 0.
        header.getInt();
        final byte[] nameBytes = new byte[16];
        header.get(nameBytes);
        // Decodes the 16 name bytes with the platform default charset, trailing zero bytes
        // included.
        packet.name = new String(nameBytes);
        packet.magic = header.getInt();
        packet.flags = header.getInt();
        packet.length = header.getInt();
        // length comes straight from the header, and a negative value makes this allocation throw.
        final byte[] body = new byte[packet.length];
        // An early end of stream returns null, the same as in the header read.
        try { inputStream.readFully(body); }
        catch (final EOFException eof) { return null; }

        byte[] json;

        // bit 0x8000 marks an RC4-encrypted body
        if ((packet.flags & 0x8000) != 0)
            json = decoder.decrypt(body);
        else
            json = body;

        try
        {
            final String result = new String(json);
            packet.json = new JSONObject(result);
        }
        catch (final JSONException je)
        {
            Log.w("BaiduPush", "received invalid json(" + json.length + "): " + new String(json, "UTF-8"));
            return null;
        }

        packet.logPacket();

        return packet;
    }

    /**
     * Logs the type, version, JSON length and indented JSON, but only when DebugFlags.enabled is
     * set.
     */
    private void logPacket()
    {
        if (!DebugFlags.enabled)
            return;

        StringBuilder log = null;
        try
        {
            log = new StringBuilder("thread: ").append(Thread.currentThread().getName()).append(", id: ").append(this.type).append(", version: ").append(this.version).append(", length: ").append(this.json.toString().length()).append(", json: ").append(this.json.toString(2));
        }
        catch (final JSONException e)
        {
            e.printStackTrace();
        }
        Log.d("BaiduPush", log.toString());
    }

    public final void write(final DataOutputStream outputStream, final Rc4Cipher encoder) throws IOException
    {
        logPacket();

        // Flag value 1 is the base flag; when a cipher is given, bit 32768 (0x8000) is added so
        // that the reading side decrypts the body.
        int flag = 1;

        if (encoder != null)
            flag |= 32768;

        final ByteBuffer buffer = ByteBuffer.allocate(36);
        buffer.order(ByteOrder.LITTLE_ENDIAN);
        buffer.putShort(this.type);
        buffer.putShort(this.version);
        buffer.putInt(0);
        // The name field is sent as 16 zero bytes.
        buffer.put(new byte[16]);
        // The same magic constant that isValid expects.
        buffer.putInt(-76508268);
        buffer.putInt(flag);
        // Body length is the byte count of the JSON text in the default charset, which can differ
        // from its char count.
        final byte[] json = this.json.toString().getBytes();
        buffer.putInt(json.length);
        outputStream.write(buffer.array());

        if (encoder == null)
            outputStream.write(json);
        else
            outputStream.write(encoder.transform(json));
    }

    public final boolean isValid()
    {
        // The mask 0xFFFF7FFF clears the encryption bit, so flags of 1 and 0x8001 both pass.
        return this.magic == -76508268 && (this.flags & 0xFFFF7FFF) == 1;
    }

    public final short getType()
    {
        return this.type;
    }

    public final JSONObject getJson()
    {
        return this.json;
    }
}
