/*
 * Stand-in for the player SDK's EGL config chooser (not part of the app; the SDK can't be had): picks an RGB565
 * config with the depth buffer size its subclass asks for, like Android's GLSurfaceView does by default.
 */
package unnamed;

import android.opengl.GLSurfaceView;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLDisplay;

abstract class EglConfigChooser implements GLSurfaceView.EGLConfigChooser {
	private final int[] spec;

	EglConfigChooser(BaseGLSurfaceView view, int depthSize) {
		spec = new int[] { EGL10.EGL_RED_SIZE, 5, EGL10.EGL_GREEN_SIZE, 6, EGL10.EGL_BLUE_SIZE, 5,
				EGL10.EGL_DEPTH_SIZE, depthSize, EGL10.EGL_NONE };
	}

	@Override
	public EGLConfig chooseConfig(EGL10 egl, EGLDisplay display) {
		EGLConfig[] configs = new EGLConfig[1];
		int[] count = new int[1];
		if (!egl.eglChooseConfig(display, spec, configs, 1, count) || count[0] == 0) {
			throw new IllegalArgumentException("no EGL config matches");
		}
		return configs[0];
	}
}
