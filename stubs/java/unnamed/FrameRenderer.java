/*
 * Stand-in for the player SDK's frame renderer type (not part of the app; the SDK can't be had): the calls the
 * app's renderers implement.
 */
package unnamed;

import javax.microedition.khronos.opengles.GL10;

public interface FrameRenderer {
	void onSurfaceCreated(GL10 gl);

	void onSurfaceChanged(GL10 gl, int width, int height);

	void onDrawFrame(GL10 gl);
}
