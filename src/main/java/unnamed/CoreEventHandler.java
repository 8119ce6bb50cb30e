/*
 * Dispatches numbered player messages, on the Looper given to the constructor, to listener
 * callbacks. Each case reads a listener through a static accessor of CyberPlayerCore applied to
 * core, and calls it only when that accessor returns non-null, so an unset listener just drops the
 * event. The second reference, player, is used only to block on waitPlayingThreadQuit before the
 * completion and error callbacks, so the playing thread has stopped before those listeners run.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.baidu.cyberplayer.core.player.CyberPlayerCore;

import org.json.JSONException;
import org.json.JSONObject;

public final class CoreEventHandler extends Handler
{

    public CoreEventHandler(CyberPlayerCore core, CyberPlayerCore inst, Looper looper)
    {
        super(looper);
        this.core = core;
        player = inst;
    }

    @Override
    public final void handleMessage(Message msg)
    {
        boolean isHandled;
        // Codes: 1 prepared, 2 completion, 3, 6 and 7 forward arg1, 4 video size, 5 start, 100
        // error with arg1 and arg2, 200 info with arg1. Any other code is ignored.
        switch (msg.what)
        {
        case 1:
            if (CyberPlayerCore.a_9(core) != null)
                CyberPlayerCore.a_9(core).onPrepared();
            break;

        case 2:
            player.waitPlayingThreadQuit();
            if (CyberPlayerCore.a_4(core) != null)
            {
                DebugLog.verbose("CyberPlayerCore", "CyberPlayer on complete->listener oncomplete");
                CyberPlayerCore.a_4(core).onCompletion();
            }
            CyberPlayerCore.a(core, false);
            break;

        case 3:
            if (CyberPlayerCore.a(core) != null)
                CyberPlayerCore.a(core).onBufferingUpdate(msg.arg1);
            break;

        case 4:
            if (CyberPlayerCore.a_10(core) != null)
                CyberPlayerCore.a_10(core).onVideoSizeChanged();
            break;

        case 5:
            if (CyberPlayerCore.a_11(core) != null)
                CyberPlayerCore.a_11(core).onStart();
            break;

        case 6:
            if (CyberPlayerCore.a_8(core) != null)
                CyberPlayerCore.a_8(core).onPlayingBufferCache(msg.arg1);
            break;

        case 7:
            if (CyberPlayerCore.a_7(core) != null)
                CyberPlayerCore.a_7(core).onSeekComplete(msg.arg1);
            break;

        case 100:
            player.waitPlayingThreadQuit();
            // The completion listener runs after an error only if no error listener is set or
            // onError returns false. If onError returns true, onCompletion is skipped.
            isHandled = false;
            if (CyberPlayerCore.a_5(core) != null)
                isHandled = CyberPlayerCore.a_5(core).onError(msg.arg1, msg.arg2);
            if (CyberPlayerCore.a_4(core) != null && !isHandled)
                CyberPlayerCore.a_4(core).onCompletion();
            // notify requires holding the object's monitor, hence the synchronized block. It wakes
            // one thread waiting on the object from a_13.
            synchronized (CyberPlayerCore.a_13())
            {
                CyberPlayerCore.a_13().notify();
            }
            JSONObject jSONObj = new JSONObject();
            try
            {
                jSONObj.put("04", CyberPlayerCore.a_14(core));
                jSONObj.put("10", msg.arg1);
                jSONObj.put("03", NetworkType.getNetworkType(CyberPlayerCore.mNativeContext));
                jSONObj.put("01", "010201");
            } catch (JSONException e)
            {
                Log.d("CyberPlayerCore", (new StringBuilder("error:")).append(e.getMessage()).toString());
            }
            Context context = CyberPlayerCore.mNativeContext;
            UeDataStore.init();
            CyberPlayerCore.a(core, false);
            break;

        case 200: 
            // The boolean result of onInfo is not used.
            if (CyberPlayerCore.a_6(core) != null)
                CyberPlayerCore.a_6(core).onInfo(msg.arg1);
            break;
        }
    }

    final CyberPlayerCore core;
    private CyberPlayerCore player;
}
