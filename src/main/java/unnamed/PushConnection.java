/*
 * Runs the client side of a push session with a fixed server host on port 8900. connect first
 * makes sure a token is stored, calling register when there is none or when the stored app id is
 * different. register opens a short-lived socket and sends a hello packet. It then stores the
 * returned token and expected message id in PushPreferences and passes the token to the listener.
 * connect then opens a keep-alive socket and sends a register packet with the token; on a success
 * reply it returns true and leaves input and output open for later packets. Both ciphers are reset
 * before each new socket so the keystream starts fresh on every connection.
 */
package unnamed;

import android.util.Log;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.util.Map;

public final class PushConnection
{
    private static final String HOST = "vs-andr-push.baidu.com";

    /**
     * One cipher for each direction, because each keeps its own keystream position: encoder for
     * packets written to output, decoder for packets read from input.
     */
    public Rc4Cipher encoder;
    public Rc4Cipher decoder;
    private final String deviceId;
    private final int appId;
    private final String version;
    private final Map tags;
    private final TokenListener listener;
    /**
     * The long-lived socket, opened by connect and closed by close or by the next connect.
     */
    Socket socket;
    public DataInputStream input;
    public DataOutputStream output;

    public PushConnection(final String deviceId, final int appId, final String version, final Map tags, final TokenListener listener)
    {
        this.deviceId = deviceId;
        this.appId = appId;
        this.version = version;
        this.tags = tags;
        this.listener = listener;
        this.encoder = Rc4Cipher.create();
        this.decoder = Rc4Cipher.create();
    }

    /**
     * The null checks cover Rc4Cipher.create returning null when MD5 is unavailable.
     */
    private void resetCiphers()
    {
        if (this.encoder != null)
            this.encoder.reset();
        if (this.decoder != null)
            this.decoder.reset();
    }

    private boolean register()
    {
        final HelloPacket request = new HelloPacket(this.deviceId, this.appId);

        final Socket sock = new Socket();
        resetCiphers();
        try
        {
            // Connect timeout of 10 seconds; no read timeout is set on this socket.
            sock.connect(new InetSocketAddress(HOST, 8900), 10000);
            final DataOutputStream outputStream = new DataOutputStream(sock.getOutputStream());
            request.write(outputStream, this.encoder);
            final DataInputStream inputStream = new DataInputStream(sock.getInputStream());
            // Packet.read returns null on a short stream or invalid JSON, and register treats that
            // as failure.
            final HelloResultPacket resp = (HelloResultPacket) Packet.read(inputStream, this.decoder);
            if (resp == null || !resp.isSuccess())
            {
                return false;
            }

            if (this.listener != null)
            {
                this.listener.onToken(String.valueOf(resp.getToken()));
            }

            // The token is stored as the decimal text of a long, which RegisterPacket and
            // TokenPacket parse back with Long.parseLong.
            PushPreferences.put("token", String.valueOf(resp.getToken()));
            PushPreferences.commit();
            PushPreferences.setMessageIds(1L, resp.getExpectMsgId());
            return true;
        }
        catch (final SocketTimeoutException ste)
        {
            Log.w("BaiduPush", "connection.register() timeout, rescheduled.");
            return false;
        }
        catch (final IOException e)
        {
            Log.e("BaiduPush", "connection.register(): ", e);
            return false;
        }
        finally
        {
            // The hello socket is closed on every path: success, failure or exception.
            if (!sock.isClosed())
            {
                try
                {
                    sock.close();
                }
                catch (final IOException e)
                {
                    e.printStackTrace();
                }
            }
        }
    }

    public final boolean connect()
    {
        // a token issued for another app id is no longer valid
        if (Integer.parseInt(PushPreferences.get("appid", "0")) != this.appId)
        {
            PushPreferences.remove("token");
        }
        // Registration runs only when no token is stored, including just after the removal above;
        // if register fails, connect returns false.
        if (PushPreferences.contains("token") || register())
        {
            // The app id is saved only once a token exists, so the check above compares against
            // the app id of the last stored token.
            PushPreferences.put("appid", String.valueOf(this.appId));
            // Any previous long-lived socket is closed before a new one replaces it.
            if (this.socket != null && !this.socket.isClosed())
            {
                try
                {
                    this.socket.close();
                }
                catch (final IOException e)
                {
                    e.printStackTrace();
                }
            }
            try
            {
                this.socket = new Socket();
                // Reset happens before any bytes are sent, so this connection's traffic starts at
                // the beginning of the keystream in both directions.
                resetCiphers();
                this.socket.setKeepAlive(true);

                this.socket.connect(new InetSocketAddress(HOST, 8900), 10000);
                this.input = new DataInputStream(this.socket.getInputStream());
                this.output = new DataOutputStream(this.socket.getOutputStream());

                // Read back from preferences, whether it was stored earlier or just saved by
                // register.
                final String token = PushPreferences.get("token", null);
                final RegisterPacket request = new RegisterPacket(this.deviceId, this.appId, this.version, this.tags, token);

                request.write(this.output, this.encoder);

                final RegisterResultPacket resp = (RegisterResultPacket) Packet.read(this.input, this.decoder);
                if (resp != null && resp.isSuccess())
                    return true;
                // ret 2002 or 1004 clears the token so that the next connect registers again; any
                // other failure keeps it.
                if (resp != null && resp.needsReauth())
                    PushPreferences.remove("token");
            }
            catch (final SocketTimeoutException ste)
            {
                Log.w("BaiduPush", "connection.connect() timeout, rescheduled.");
            }
            catch (final Exception e)
            {
                Log.e("BaiduPush", "connection.connect(): ", e);
            }
        }
        // Reached on every failure, including caught exceptions.
        return false;
    }

    /**
     * Close errors are ignored; input and output are not cleared and still refer to the closed
     * socket.
     */
    public final void close()
    {
        try
        {
            if (this.socket != null && !this.socket.isClosed())
                this.socket.close();
        }
        catch (final IOException e)
        {
        }
    }
}
