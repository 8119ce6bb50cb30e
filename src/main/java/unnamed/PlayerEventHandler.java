/*
 * Runs a two-step prepare sequence for a CyberPlayer on the given Looper, reaching all state
 * through CyberPlayer's static accessors. Message 0 passes the PLAYER_SNIFFERMETADATA stage. Then,
 * if the boolean from a(player) is set and b(player) exists, it asks b(player) for native metadata
 * of the source. It always queues message 1. Message 1 passes PLAYER_PREPARING and hands the
 * source to g(player) or b(player), depending on the mode from e(player). Before that it may build
 * a signed transcoding request. It then starts prepareAsync on the same object.
 */
package unnamed;

import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.baidu.cyberplayer.core.player.CyberPlayer;
import com.baidu.cyberplayer.core.player.CyberPlayer$b;
import com.baidu.cyberplayer.utils.CyberPlayerUtils;

import java.io.IOException;

public final class PlayerEventHandler extends Handler
{

    public PlayerEventHandler(CyberPlayer player, Looper looper)
    {
        super(looper);
        this.player = player;
    }

    @Override
    public final void handleMessage(Message msg)
    {
        switch (msg.what)
        {
        case 0:
            CyberPlayer.a(player, CyberPlayer$b.PLAYER_SNIFFERMETADATA);
            CyberPlayer.a(player, (MediaMetaData)null);
            if (CyberPlayer.a(player) && CyberPlayer.b(player) != null)
                CyberPlayer.a(player, CyberPlayer.b(player).nativeGetMetaData(CyberPlayer.c(player)));
            // Queuing message 1 rather than running it inline lets it run on a later pass through
            // this Looper, after code 0 finishes.
            sendEmptyMessage(1);
            break;

        case 1:
            CyberPlayer.a(player, CyberPlayer$b.PLAYER_PREPARING);
            // The log text labels mode 0 as hardware decode and any other value as software
            // decode. The same test below picks which object gets the source and the prepareAsync
            // call.
            DebugLog.verbose(CyberPlayer.d(player), (new StringBuilder("current decode mode = ")).append(CyberPlayer.e(player) == 0 ? "hw decode" : "sw decode").toString());
            DebugLog.verbose(CyberPlayer.d(player), (new StringBuilder("get metadata ")).append(CyberPlayer.f(player) == null ? "fail" : "success").toString());
            if (CyberPlayer.e(player) == 0)
            {
                if (CyberPlayer.g(player) != null)
                    try
                    {
                        CyberPlayer.g(player).setDataSource(CyberPlayer.c(player));
                    }
                    catch (IllegalArgumentException e)
                    {
                        // A source that can't be set is reported as an error, and nothing is prepared.
                        e.printStackTrace();
                        player.onError(CyberPlayer.g(player), MediaPlayer.MEDIA_ERROR_UNKNOWN, MediaPlayer.MEDIA_ERROR_IO);
                        return;
                    }
                    catch (SecurityException e)
                    {
                        e.printStackTrace();
                        player.onError(CyberPlayer.g(player), MediaPlayer.MEDIA_ERROR_UNKNOWN, MediaPlayer.MEDIA_ERROR_IO);
                        return;
                    }
                    catch (IOException e)
                    {
                        e.printStackTrace();
                        player.onError(CyberPlayer.g(player), MediaPlayer.MEDIA_ERROR_UNKNOWN, MediaPlayer.MEDIA_ERROR_IO);
                        return;
                    }
            } else
            if (CyberPlayer.b(player) != null)
            {
                DebugLog.verbose(CyberPlayer.d(player), (new StringBuilder("auto video cloud transcoding mode = ")).append(CyberPlayer.a(player)).toString());
                if (CyberPlayer.a(player) && CyberPlayer.f(player) != null && (CyberPlayer.c(player).startsWith("http://") || CyberPlayer.c(player).startsWith("https://")))
                {
                    String outSize = CyberPlayer.a(player, CyberPlayer.f(player).width, CyberPlayer.f(player).height);
                    // A null size string skips building the request, and the log below then
                    // reports that no transcoding is needed.
                    if (outSize != null)
                    {
                        String srcMediaId = CyberPlayerUtils.a(CyberPlayer.c(player));
                        // The signed text joins media id, size and source with underscores. For
                        // example, id M, size S and source U give M_S_U.
                        String sign = CyberPlayer.b((new StringBuilder(String.valueOf(srcMediaId))).append("_").append(outSize).append("_").append(CyberPlayer.c(player)).toString(), CyberPlayer.q());
                        CyberPlayer.a(player, (new StringBuilder("http://cybertran.baidu.com/video?ak=")).append(CyberPlayer.r()).append("&sign=").append(sign).append("&src_media_id=").append(srcMediaId).append("&output_format=").append(outSize).append("&src=").append(CyberPlayer.c(player)).toString());
                    }
                    DebugLog.verbose(CyberPlayer.d(player), (new StringBuilder("video resolution = ")).append(CyberPlayer.f(player).width).append("x").append(CyberPlayer.f(player).height).append(outSize != null ? ", need transcoding" : ", noneed transcoding").toString());
                }
                AuthChecker.authenticate(CyberPlayer.h(player), CyberPlayer.r(), CyberPlayer.q());
                if (CyberPlayer.b(player) != null)
                    CyberPlayer.b(player).setDataSource(CyberPlayer.c(player));
            }
            // Reached only when setDataSource did not throw, since each catch above returns.
            // prepareAsync goes to the same object chosen by the mode test.
            if (CyberPlayer.e(player) == 0)
            {
                if (CyberPlayer.g(player) != null)
                    CyberPlayer.g(player).prepareAsync();
            } else
            if (CyberPlayer.b(player) != null)
                CyberPlayer.b(player).prepareAsync();
            break;
        }
    }

    final CyberPlayer player;
}
