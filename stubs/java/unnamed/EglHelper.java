/*
 * Stand-in for the player SDK's EGL helper (not part of the app; the SDK can't be had), the part of its GL surface
 * view that unnamed.GlThread drives: the EGL objects it fills in, tearing the surface and the context down, and the
 * error reports. Nothing in the app starts a GL thread (the stand-in player draws with MediaPlayer).
 */
package unnamed;

import android.opengl.GLSurfaceView;
import android.util.Log;

import java.lang.ref.WeakReference;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.egl.EGLDisplay;
import javax.microedition.khronos.egl.EGLSurface;

final class EglHelper {
	final WeakReference viewRef;
	EGL10 egl;
	EGLDisplay eglDisplay;
	EGLConfig eglConfig;
	EGLContext eglContext;
	EGLSurface eglSurface;

	EglHelper(WeakReference viewRef) {
		this.viewRef = viewRef;
	}

	void destroySurface() {
		if (eglSurface != null && eglSurface != EGL10.EGL_NO_SURFACE) {
			egl.eglMakeCurrent(eglDisplay, EGL10.EGL_NO_SURFACE, EGL10.EGL_NO_SURFACE, EGL10.EGL_NO_CONTEXT);
			BaseGLSurfaceView view = (BaseGLSurfaceView) viewRef.get();
			if (view != null) {
				view.windowSurfaceFactory.destroySurface(egl, eglDisplay, eglSurface);
			}
			eglSurface = null;
		}
	}

	void destroyContext() {
		if (eglContext != null) {
			BaseGLSurfaceView view = (BaseGLSurfaceView) viewRef.get();
			if (view != null) {
				view.contextFactory.destroyContext(egl, eglDisplay, eglContext);
			}
			eglContext = null;
		}
		if (eglDisplay != null) {
			egl.eglTerminate(eglDisplay);
			eglDisplay = null;
		}
	}

	static void reportEglError(String function, int error) {
		throw new RuntimeException(function + " failed: " + error);
	}

	static void logEglError(String tag, String function, int error) {
		Log.w(tag, function + " failed: " + error);
	}
}
