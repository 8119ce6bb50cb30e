/*
 * Creates and destroys EGL window surfaces for the GL thread, passing no attribute list.
 */
package unnamed;

import android.util.Log;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLDisplay;
import javax.microedition.khronos.egl.EGLSurface;

final class EglWindowSurfaceFactory implements EglSurfaceFactory
{

    private EglWindowSurfaceFactory()
    {
    }

    /**
     * The byte argument is ignored; it only lets package code reach the private constructor.
     */
    EglWindowSurfaceFactory(byte b)
    {
        this();
    }

    @Override
    public final EGLSurface createSurface(EGL10 egl,
            EGLDisplay display, EGLConfig config,
            Object nativeWindow)
    {
        // An IllegalArgumentException from EGL is logged and yields null, so callers must treat
        // null as failure, as GlThread does alongside EGL_NO_SURFACE.
        EGLSurface result = null;
        try
        {
            result = egl.eglCreateWindowSurface(display, config,
                    nativeWindow, null);
        } catch (IllegalArgumentException e)
        {
            Log.e("CPGLSurfaceView", "eglCreateWindowSurface", e);
        }
        return result;
    }

    @Override
    public final void destroySurface(EGL10 egl,
            EGLDisplay display, EGLSurface surface)
    {
        egl.eglDestroySurface(display, surface);
    }
}
