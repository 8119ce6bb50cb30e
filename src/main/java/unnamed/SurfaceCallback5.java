/*
 * Surface callbacks for a CyberPlayerCore. Creation passes true to CyberPlayerCore.a_17 and wakes
 * a waiter, destruction ends by passing false, and size changes are ignored.
 */
package unnamed;

import android.view.SurfaceHolder;

import com.baidu.cyberplayer.core.player.CyberPlayerCore;

public final class SurfaceCallback5
    implements SurfaceHolder.Callback
{

    public SurfaceCallback5(CyberPlayerCore cyberPlayerCore)
    {
        this.cyberPlayerCore = cyberPlayerCore;
    }

    @Override
    public final void surfaceChanged(SurfaceHolder holder, int format, int w, int h)
    {
    }

    @Override
    public final void surfaceCreated(SurfaceHolder holder)
    {
        // notify needs the monitor of the object from CyberPlayerCore.b(). Making the a_17 call
        // inside the same block makes its effect visible to the woken thread.
        synchronized (CyberPlayerCore.b())
        {
            CyberPlayerCore.a_17(cyberPlayerCore, true);
            CyberPlayerCore.b().notify();
        }
    }

    @Override
    public final void surfaceDestroyed(SurfaceHolder holder)
    {
        if (CyberPlayerCore.a_12() != null)
            CyberPlayerCore.a_12().d();
        CyberPlayerCore.a_15();
        if (CyberPlayerCore.a_12() != null)
            CyberPlayerCore.a((VideoSurfaceView)null);
        System.gc();
        CyberPlayerCore.a_17(cyberPlayerCore, false);
    }

    final CyberPlayerCore cyberPlayerCore;
}
