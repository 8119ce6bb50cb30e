/*
 * Stand-in for the player SDK's window surface factory type (not part of the app; the SDK can't be had): makes and
 * destroys the EGL window surface of its GL surface view, as Android's GLSurfaceView.EGLWindowSurfaceFactory does.
 */
package unnamed;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLDisplay;
import javax.microedition.khronos.egl.EGLSurface;

interface EglSurfaceFactory {
	EGLSurface createSurface(EGL10 egl, EGLDisplay display, EGLConfig config, Object nativeWindow);

	void destroySurface(EGL10 egl, EGLDisplay display, EGLSurface surface);
}
