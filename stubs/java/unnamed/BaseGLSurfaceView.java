/*
 * Stand-in for the player SDK's GL surface view (not part of the app; the SDK can't be had). The stand-in
 * CyberPlayer hands decoding to android.media.MediaPlayer, which draws straight into this view's surface, so
 * there is no GL thread: the renderer is kept and GL events are not run. The fields the SDK's GL thread
 * (unnamed.GlThread) reads are here, with Android's GLSurfaceView types.
 */
package unnamed;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.view.SurfaceView;

public class BaseGLSurfaceView extends SurfaceView {
	static final GlThreadManager glThreadManager = new GlThreadManager((byte) 0);
	boolean preserveEglContextOnPause;
	GLSurfaceView.EGLConfigChooser configChooser;
	GLSurfaceView.EGLContextFactory contextFactory;
	EglSurfaceFactory windowSurfaceFactory;
	GLSurfaceView.GLWrapper glWrapper;
	int debugFlags;
	FrameRenderer renderer;
	int renderMode;

	public BaseGLSurfaceView(Context context) {
		super(context);
	}

	public void setEGLContextClientVersion(int version) {
	}

	public void setRenderer(FrameRenderer renderer) {
		this.renderer = renderer;
	}

	public void setRenderMode(int renderMode) {
		this.renderMode = renderMode;
	}

	public void queueEvent(Runnable event) {
	}

	public void requestRender() {
	}
}
