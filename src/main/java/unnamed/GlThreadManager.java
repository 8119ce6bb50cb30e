/*
 * Arbitrates which GlThread holds the EGL context and caches facts about the device's GL. GlThread
 * synchronizes and waits on the shared instance, so each notifyAll here wakes those waiters.
 * Device info is read lazily and only once, and renderer info is read once per manager after a GL
 * interface exists.
 */
package unnamed;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ConfigurationInfo;

import javax.microedition.khronos.opengles.GL10;

final class GlThreadManager
{

    private GlThreadManager()
    {
        configChecked = false;
        glInfoChecked = false;
    }

    GlThreadManager(byte b)
    {
        this();
    }

    /**
     * Must be set before any path reaches checkDeviceConfig, which calls getSystemService on it.
     */
    public final void setContext(Context context)
    {
        this.context = context;
    }

    public final synchronized void threadExited(GlThread thread)
    {
        thread.exited = true;
        if (currentOwner == thread)
            currentOwner = null;
        notifyAll();
    }

    /**
     * Not synchronized itself: callers must hold this monitor, as GlThread does, or notifyAll
     * throws. If another thread owns the context and limitedGl is false, the owner is asked to
     * release it and false is returned. If limitedGl is true, true is returned without taking
     * ownership.
     */
    public final boolean tryAcquire(GlThread thread)
    {
        if (currentOwner != thread && currentOwner != null)
        {
            checkDeviceConfig();
            if (!limitedGl)
            {
                if (currentOwner != null)
                    currentOwner.requestReleaseEglContext();
                return false;
            }
        } else
        {
            currentOwner = thread;
            notifyAll();
        }
        return true;
    }

    public final void releaseThread(GlThread thread)
    {
        if (currentOwner == thread)
            currentOwner = null;
        notifyAll();
    }

    public final synchronized boolean isGlAllowed()
    {
        return glAllowed;
    }

    public final synchronized boolean canUseSurface()
    {
        checkDeviceConfig();
        return !limitedGl;
    }

    public final synchronized void checkRendererInfo(GL10 gl)
    {
        if (!glInfoChecked)
        {
            checkDeviceConfig();
            String renderer = gl.glGetString(7937);
            // Runs only when the device reports below 0x20000 (major version 2 in the upper 16
            // bits). In that case limitedGl becomes true unless the string starts with one
            // specific prefix.
            if (glVersion < 0x20000)
            {
                limitedGl = !renderer.startsWith("Q3Dimension MSM7500 ");
                notifyAll();
            }
            glAllowed = !limitedGl;
            glInfoChecked = true;
        }
    }

    private void checkDeviceConfig()
    {
        if (!configChecked)
        {
            ActivityManager activityManager = (ActivityManager)context.getSystemService("activity");
            ConfigurationInfo info = activityManager.getDeviceConfigurationInfo();
            int glVersion = info.reqGlEsVersion;
            this.glVersion = glVersion;
            if (this.glVersion >= 0x20000)
                limitedGl = true;
            configChecked = true;
        }
    }

    private static String TAG = "GLThreadManager";
    private boolean glAllowed;
    private GlThread currentOwner;
    private boolean limitedGl;
    private boolean configChecked;
    private boolean glInfoChecked;
    private int glVersion;
    private Context context;
}
