/*
 * Render thread that owns an EGL context and window surface for a BaseGLSurfaceView, which it
 * holds only weakly, and drives that view's renderer. Public methods run on other threads: each
 * takes the shared manager's monitor, sets a flag and calls notifyAll. For pause, resume, resize
 * and exit, the caller then waits until the loop acknowledges. The loop decides its next step
 * under that monitor, then leaves it to run queued events, build the surface and GL interface,
 * call onSurfaceCreated, onSurfaceChanged and onDrawFrame, and swap buffers. Context ownership is
 * granted and revoked by the manager, which can ask this thread to release it.
 */
package unnamed;

import android.opengl.GLDebugHelper;
import android.util.Log;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.opengles.GL;
import javax.microedition.khronos.opengles.GL10;

final class GlThread extends Thread
{

    /**
     * renderRequested and sizeNeedsUpdate start true so the first usable surface gets
     * onSurfaceChanged and a frame. Width and height start at 0, which keeps shouldRender false
     * until setSize supplies positive values. Mode 1 renders continuously.
     */
    GlThread(WeakReference ownerRef)
    {
        exited = false;
        pausedState = false;
        paused = false;
        contextValid = false;
        eventQueue = new ArrayList();
        sizeNeedsUpdate = true;
        width = 0;
        height = 0;
        renderRequested = true;
        renderMode = 1;
        this.ownerRef = ownerRef;
    }

    @Override
    public final void run()
    {
        setName((new StringBuilder("GLThread ")).append(getId()).toString());
        try
        {
            // An interrupt ends the loop quietly, and the loop's finally still releases EGL state.
            threadLoop();
        } catch (InterruptedException e) { }
        finally
        {
            // threadExited marks this thread exited and wakes waiters. It runs even after an
            // exception, so requestExitAndWait and the pause and resume waits do not keep waiting
            // on a dead thread.
            BaseGLSurfaceView.glThreadManager.threadExited(this);
        }
    }

    private void destroySurface()
    {
        if (surfaceValid)
        {
            surfaceValid = false;
            eglHelper.destroySurface();
        }
    }

    /**
     * Dropping the context also gives up manager ownership, so another GlThread can acquire it.
     */
    private void destroyEgl()
    {
        if (contextValid)
        {
            eglHelper.destroyContext();
            contextValid = false;
            BaseGLSurfaceView.glThreadManager.releaseThread(this);
        }
    }

    private void threadLoop()
        throws InterruptedException
    {
        eglHelper = new EglHelper(ownerRef);
        contextValid = false;
        surfaceValid = false;
        // Set after an ordered release so the next render attempt skips one tryAcquire, letting
        // another thread take the context first.
        boolean askedToReleaseEglContext = false;
        boolean doRenderNotification = false;
        GL10 gl10 = null;
        Runnable r = null;
        boolean createGlInterface = false;
        // wantRenderNotification marks a frame drawn for a resize. After that frame's swap,
        // doRenderNotification makes the next locked pass set renderComplete for setSize.
        boolean wantRenderNotification = false;
        int w = 0;
        boolean contextLost = false;
        boolean createSurface = false;
        int h = 0;
        boolean sizeChanged = false;
        boolean createContext = false;
        try
        {
            while (true)
            {
                synchronized (BaseGLSurfaceView.glThreadManager)
                {
                    while (true)
                    {
                        // Exit takes priority over everything else. Returning passes through the
                        // finally below, which destroys surface and context under the monitor.
                        if (exitRequested)
                        {
                            return;
                        }
                        // Queued events run first, one per pass and outside the lock, in FIFO
                        // order. Each is taken even when no surface exists.
                        if (!eventQueue.isEmpty())
                        {
                            r = (Runnable)eventQueue.remove(0);
                            break;
                        }
                        boolean pausing = false;
                        if (pausedState != pausedRequest)
                        {
                            pausing = pausedRequest;
                            pausedState = pausedRequest;
                            BaseGLSurfaceView.glThreadManager.notifyAll();
                        }
                        if (releaseEglRequested)
                        {
                            destroySurface();
                            destroyEgl();
                            releaseEglRequested = false;
                            askedToReleaseEglContext = true;
                        }
                        // contextLost is set after a swap fails with 12302. Surface and context
                        // are both destroyed, then rebuilt once rendering is possible again, which
                        // calls onSurfaceCreated anew.
                        if (contextLost)
                        {
                            destroySurface();
                            destroyEgl();
                            contextLost = false;
                        }
                        if (pausing && surfaceValid)
                        {
                            destroySurface();
                        }
                        if (pausing && contextValid)
                        {
                            BaseGLSurfaceView baseGLSurfaceView = (BaseGLSurfaceView)this.ownerRef.get();
                            if (baseGLSurfaceView == null || !baseGLSurfaceView.preserveEglContextOnPause || BaseGLSurfaceView.glThreadManager.isGlAllowed())
                            {
                                destroyEgl();
                            }
                        }
                        if (pausing && BaseGLSurfaceView.glThreadManager.canUseSurface())
                        {
                            eglHelper.destroyContext();
                        }
                        // running acknowledges paused for the waits in onPause and onResume.
                        // surfaceBad is cleared only on this false-to-true transition, so a
                        // surface that failed stays unused until a pause and resume cycle.
                        if (!paused && !running)
                        {
                            if (surfaceValid)
                            {
                                destroySurface();
                            }
                            running = true;
                            surfaceBad = false;
                            BaseGLSurfaceView.glThreadManager.notifyAll();
                        }
                        if (paused && running)
                        {
                            running = false;
                            BaseGLSurfaceView.glThreadManager.notifyAll();
                        }
                        // Sets renderComplete only on the pass after the resize frame was swapped.
                        if (doRenderNotification)
                        {
                            wantRenderNotification = false;
                            doRenderNotification = false;
                            renderComplete = true;
                            BaseGLSurfaceView.glThreadManager.notifyAll();
                        }
                        if (shouldRender())
                        {
                            if (!contextValid)
                            {
                                // With no context, the thread asks the manager for ownership. If
                                // refused, nothing is built and the loop waits for a notifyAll.
                                if (askedToReleaseEglContext)
                                {
                                    askedToReleaseEglContext = false;
                                } else
                                if (BaseGLSurfaceView.glThreadManager.tryAcquire(this))
                                {
                                    try
                                    {
                                        // Getting the display, initialization, config choice and
                                        // context creation all run under the monitor. When the
                                        // view has been collected, config and context stay null.
                                        EglHelper eglHelper = this.eglHelper;
                                        eglHelper.egl = (EGL10)EGLContext.getEGL();
                                        eglHelper.eglDisplay = eglHelper.egl.eglGetDisplay(EGL10.EGL_DEFAULT_DISPLAY);
                                        if (eglHelper.eglDisplay == EGL10.EGL_NO_DISPLAY)
                                            throw new RuntimeException("eglGetDisplay failed");
                                        int version[] = new int[2];
                                        if (!eglHelper.egl.eglInitialize(eglHelper.eglDisplay, version))
                                            throw new RuntimeException("eglInitialize failed");
                                        BaseGLSurfaceView view = (BaseGLSurfaceView)eglHelper.viewRef.get();
                                        if (view == null)
                                        {
                                            eglHelper.eglConfig = null;
                                            eglHelper.eglContext = null;
                                        } else
                                        {
                                            eglHelper.eglConfig = view.configChooser.chooseConfig(eglHelper.egl, eglHelper.eglDisplay);
                                            eglHelper.eglContext = view.contextFactory.createContext(eglHelper.egl, eglHelper.eglDisplay, eglHelper.eglConfig);
                                        }
                                        if (eglHelper.eglContext == null || eglHelper.eglContext == EGL10.EGL_NO_CONTEXT)
                                        {
                                            eglHelper.eglContext = null;
                                            EglHelper.reportEglError("createContext", eglHelper.egl.eglGetError());
                                        }
                                        eglHelper.eglSurface = null;
                                    } catch (RuntimeException e)
                                    {
                                        // On failure, ownership is returned before rethrowing so
                                        // another thread is not locked out. The exception then
                                        // ends the thread through run's finally.
                                        BaseGLSurfaceView.glThreadManager.releaseThread(this);
                                        throw e;
                                    }
                                    contextValid = true;
                                    createContext = true;
                                    BaseGLSurfaceView.glThreadManager.notifyAll();
                                }
                            }
                            // A fresh surface always implies a new GL interface and an
                            // onSurfaceChanged call, even without a size change.
                            if (contextValid && !surfaceValid)
                            {
                                surfaceValid = true;
                                createSurface = true;
                                sizeChanged = true;
                                createGlInterface = true;
                            }
                            if (surfaceValid)
                            {
                                // Width and height are copied under the lock so the drawing code
                                // outside it uses one consistent pair. Example in mode 1:
                                // setSize(800, 600) sets w=800 and h=600 here, the frame is drawn
                                // and swapped, and the next pass sets renderComplete so setSize
                                // returns.
                                if (sizeNeedsUpdate)
                                {
                                    sizeChanged = true;
                                    w = width;
                                    h = height;
                                    wantRenderNotification = true;
                                    createSurface = true;
                                    sizeNeedsUpdate = false;
                                }
                                // Clearing the request here means that in mode 0 each
                                // requestRender yields one frame. break leaves the lock so the
                                // frame is drawn outside it.
                                renderRequested = false;
                                BaseGLSurfaceView.glThreadManager.notifyAll();
                                break;
                            }
                        }
                        // Reached when nothing can be done yet. Any flag change from another
                        // thread calls notifyAll and restarts these checks.
                        BaseGLSurfaceView.glThreadManager.wait();
                    }
                }
                if (r != null)
                {
                    r.run();
                    r = null;
                    // continue returns to the lock, so the next queued event or state change is
                    // seen before any drawing.
                    continue;
                }
                if (createSurface)
                {
                    EglHelper eglHelper = this.eglHelper;
                    if (eglHelper.egl == null)
                        throw new RuntimeException("egl not initialized");
                    if (eglHelper.eglDisplay == null)
                        throw new RuntimeException("eglDisplay not initialized");
                    if (eglHelper.eglConfig == null)
                        throw new RuntimeException("mEglConfig not initialized");
                    // The previous surface is destroyed before a new one is created on the view's
                    // SurfaceHolder.
                    eglHelper.destroySurface();
                    BaseGLSurfaceView view = (BaseGLSurfaceView)eglHelper.viewRef.get();
                    if (view != null)
                        eglHelper.eglSurface = view.windowSurfaceFactory.createSurface(eglHelper.egl, eglHelper.eglDisplay, eglHelper.eglConfig, view.getHolder());
                    else
                        eglHelper.eglSurface = null;
                    boolean surfaceCreated;
                    if (eglHelper.eglSurface == null || eglHelper.eglSurface == EGL10.EGL_NO_SURFACE)
                    {
                        int error = eglHelper.egl.eglGetError();
                        if (error == 12299)
                            Log.e("EglHelper", "createWindowSurface returned EGL_BAD_NATIVE_WINDOW.");
                        surfaceCreated = false;
                    } else
                    if (!eglHelper.egl.eglMakeCurrent(eglHelper.eglDisplay, eglHelper.eglSurface, eglHelper.eglSurface, eglHelper.eglContext))
                    {
                        EglHelper.logEglError("EGLHelper", "eglMakeCurrent", eglHelper.egl.eglGetError());
                        surfaceCreated = false;
                    } else
                    {
                        surfaceCreated = true;
                    }
                    // A failed surface sets surfaceBad, which makes shouldRender false, and
                    // waiters are woken. createSurface stays true for a later retry.
                    if (!surfaceCreated)
                    {
                        synchronized (BaseGLSurfaceView.glThreadManager)
                        {
                            surfaceBad = true;
                            BaseGLSurfaceView.glThreadManager.notifyAll();
                        }
                        continue;
                    }
                    createSurface = false;
                }
                if (createGlInterface)
                {
                    EglHelper egl10 = eglHelper;
                    GL gl = egl10.eglContext.getGL();
                    BaseGLSurfaceView view = (BaseGLSurfaceView)egl10.viewRef.get();
                    if (view != null)
                    {
                        if (view.glWrapper != null)
                            gl = view.glWrapper.wrap(gl);
                        // debugFlags bit 1 turns on GL error checking (config flag 1), and bit 2
                        // logs calls through LogWriter2. For example, 3 enables both, while 2
                        // gives logging only.
                        if ((view.debugFlags & 3) != 0)
                        {
                            int configFlags = 0;
                            if ((view.debugFlags & 1) != 0)
                                configFlags = 1;
                            gl = GLDebugHelper.wrap(gl, configFlags, (view.debugFlags & 2) != 0 ? new LogWriter2() : null);
                        }
                    }
                    gl10 = (GL10)gl;
                    // The manager inspects only the first GL interface it sees; later calls return
                    // at once.
                    BaseGLSurfaceView.glThreadManager.checkRendererInfo(gl10);
                    createGlInterface = false;
                }
                // onSurfaceCreated runs only after a new context, and always before
                // onSurfaceChanged and onDrawFrame.
                if (createContext)
                {
                    BaseGLSurfaceView baseView = (BaseGLSurfaceView)ownerRef.get();
                    if (baseView != null)
                    {
                        FrameRenderer renderer = baseView.renderer;
                        EGLConfig config = eglHelper.eglConfig;
                        renderer.onSurfaceCreated(gl10);
                    }
                    createContext = false;
                }
                if (sizeChanged)
                {
                    BaseGLSurfaceView baseView = (BaseGLSurfaceView)ownerRef.get();
                    if (baseView != null)
                        baseView.renderer.onSurfaceChanged(gl10, w, h);
                    sizeChanged = false;
                }
                // The owner is re-read each frame through the weak reference. If it was collected,
                // drawing is skipped but buffers are still swapped.
                BaseGLSurfaceView baseView = (BaseGLSurfaceView)ownerRef.get();
                if (baseView != null)
                    baseView.renderer.onDrawFrame(gl10);
                int swapError;
                // A successful swap is mapped to 12288 so one switch handles all outcomes.
                if (!eglHelper.egl.eglSwapBuffers(eglHelper.eglDisplay, eglHelper.eglSurface))
                    swapError = eglHelper.egl.eglGetError();
                else
                    swapError = 12288;
                switch (swapError)
                {
                    case 12288:
                        break;
                    case 12302:
                        contextLost = true;
                        break;
                    // Other errors are logged and mark the surface bad, which stops rendering
                    // until the next resume.
                    default:
                        EglHelper.logEglError("GLThread", "eglSwapBuffers", swapError);
                        synchronized (BaseGLSurfaceView.glThreadManager)
                        {
                            surfaceBad = true;
                            BaseGLSurfaceView.glThreadManager.notifyAll();
                        }
                        break;
                }
                if (wantRenderNotification)
                {
                    doRenderNotification = true;
                }
            }
        }
        finally
        {
            // Teardown takes the monitor because destroyEgl notifies waiters through the manager.
            synchronized (BaseGLSurfaceView.glThreadManager)
            {
                destroySurface();
                destroyEgl();
            }
        }
    }

    /**
     * Besides the pause flags, drawing needs surfaceBad clear, both sizes positive, and either a
     * pending request or renderMode 1. Example: width 0 keeps this false in either mode, so the
     * loop waits.
     */
    private boolean shouldRender()
    {
        return !pausedState && paused && !surfaceBad && width > 0 && height > 0 && (renderRequested || renderMode == 1);
    }

    /**
     * Accepts 0 (draw on request) or 1 (continuous); any other value throws before the lock is
     * taken.
     */
    public final void setRenderMode(int renderMode)
    {
        if (0 <= renderMode && renderMode <= 1)
            synchronized (BaseGLSurfaceView.glThreadManager)
            {
                this.renderMode = renderMode;
                BaseGLSurfaceView.glThreadManager.notifyAll();
            }
        else
            throw new IllegalArgumentException("renderMode");
    }

    public final int getRenderMode()
    {
        int i;
        synchronized (BaseGLSurfaceView.glThreadManager)
        {
            i = renderMode;
        }
        return i;
    }

    public final void requestRender()
    {
        synchronized (BaseGLSurfaceView.glThreadManager)
        {
            renderRequested = true;
            BaseGLSurfaceView.glThreadManager.notifyAll();
        }
    }

    /**
     * Blocks until the loop clears running or the thread exits. An interrupt is re-asserted and
     * the wait repeated.
     */
    public final void onPause()
    {
        synchronized (BaseGLSurfaceView.glThreadManager)
        {
            paused = true;
            BaseGLSurfaceView.glThreadManager.notifyAll();
            do
            {
                if (!running || exited)
                    break;
                try
                {
                    BaseGLSurfaceView.glThreadManager.wait();
                } catch (InterruptedException e)
                {
                    Thread.currentThread().interrupt();
                }
            } while (true);
        }
    }

    /**
     * Blocks until the loop sets running again or the thread exits.
     */
    public final void onResume()
    {
        synchronized (BaseGLSurfaceView.glThreadManager)
        {
            paused = false;
            BaseGLSurfaceView.glThreadManager.notifyAll();
            do
            {
                if (running || exited)
                    break;
                try
                {
                    BaseGLSurfaceView.glThreadManager.wait();
                } catch (InterruptedException e)
                {
                    Thread.currentThread().interrupt();
                }
            } while (true);
        }
    }

    public final void setSize(int w, int h)
    {
        synchronized (BaseGLSurfaceView.glThreadManager)
        {
            width = w;
            height = h;
            sizeNeedsUpdate = true;
            renderRequested = true;
            renderComplete = false;
            BaseGLSurfaceView.glThreadManager.notifyAll();
            // Waits for the resize frame only while one can be drawn. With no context or surface,
            // a zero size or a bad surface it returns at once, and in mode 0 it also returns once
            // the loop consumes renderRequested.
            do
            {
                if (exited || pausedState || renderComplete || !(contextValid && surfaceValid && shouldRender()))
                    break;
                try
                {
                    BaseGLSurfaceView.glThreadManager.wait();
                } catch (InterruptedException e)
                {
                    Thread.currentThread().interrupt();
                }
            } while (true);
        }
    }

    /**
     * exited is set by the manager's threadExited when run finishes, which ends this wait.
     */
    public final void requestExitAndWait()
    {
        synchronized (BaseGLSurfaceView.glThreadManager)
        {
            exitRequested = true;
            BaseGLSurfaceView.glThreadManager.notifyAll();
            do
            {
                if (exited)
                    break;
                try
                {
                    BaseGLSurfaceView.glThreadManager.wait();
                } catch (InterruptedException e)
                {
                    Thread.currentThread().interrupt();
                }
            } while (true);
        }
    }

    /**
     * Not synchronized: callers must already hold the manager's monitor, as tryAcquire's caller
     * does, or notifyAll throws IllegalMonitorStateException.
     */
    public final void requestReleaseEglContext()
    {
        releaseEglRequested = true;
        BaseGLSurfaceView.glThreadManager.notifyAll();
    }

    /**
     * Runnables run on this thread in submission order before the next frame, even while no
     * surface exists.
     */
    public final void queueEvent(Runnable r)
    {
        if (r == null)
            throw new IllegalArgumentException("r must not be null");
        synchronized (BaseGLSurfaceView.glThreadManager)
        {
            eventQueue.add(r);
            BaseGLSurfaceView.glThreadManager.notifyAll();
        }
    }

    /**
     * Written by the manager's threadExited; read under the monitor.
     */
    boolean exited;
    private boolean exitRequested;
    private boolean pausedRequest;
    private boolean pausedState;
    /**
     * paused is the request from onPause and onResume; running is the loop's acknowledgment of it.
     */
    private boolean paused;
    private boolean running;
    /**
     * Set when surface creation, makeCurrent or a swap fails. Cleared only when running is turned
     * back on.
     */
    private boolean surfaceBad;
    private boolean releaseEglRequested;
    private boolean contextValid;
    private boolean surfaceValid;
    private boolean renderComplete;
    private ArrayList eventQueue;
    private boolean sizeNeedsUpdate;
    private int width;
    private int height;
    private boolean renderRequested;
    private int renderMode;
    private EglHelper eglHelper;
    /**
     * Weak so this thread does not keep the view alive; every use checks for null.
     */
    private WeakReference ownerRef;
}
