/*
 * Draws video through OpenGL ES 1.x fixed-function calls from an RGB565 texture padded to
 * power-of-two sizes. onSurfaceCreated stores the GL10 that createTexture and updateTexture later
 * use; createTexture allocates the texture and limits the texture coordinates in quad to the video
 * area; updateTexture uploads a frame and sets frameReady; onDrawFrame draws the quad only after
 * that. setScaleMode resizes the quad by rewriting its corner vertices, and it is rerun from
 * onSurfaceChanged and createTexture with the stored mode.
 */
package unnamed;

import android.util.Log;

import java.nio.ByteBuffer;

import javax.microedition.khronos.opengles.GL10;

final class TextureRenderer implements FrameRenderer {
    private static String logTag = "GLES20CyberRenderer";
    public QuadBuffers quad;
    private int vidWidth;
    private int vidHeight;
    private int scaleMode;
    private GL10 gl;
    private int texWidth;
    private int texHeight;
    private int textureId;
    private boolean frameReady;
    private int viewWidth;
    private int viewHeight;

    public TextureRenderer() {
        scaleMode = 1;
        frameReady = false;
        texWidth = 512;
        texHeight = 512;
        vidWidth = 320;
        vidHeight = 240;
        quad = new QuadBuffers();
    }

    /**
     * Returns value unchanged when it is already a power of two (value & value-1 is 0, which is
     * also true for 0). Otherwise it doubles once per significant bit: 640 has 10 bits and gives
     * 1024; 480 gives 512.
     */
    private static int nextPowerOfTwo(int value) {
        if ((value - 1 & value) != 0) {
            int shifted = value;
            value = 1;
            while (shifted > 0) {
                shifted >>= 1;
                value <<= 1;
            }
        }
        return value;
    }

    /**
     * Uses the GL10 stored by onSurfaceCreated, so it must run after that. Storage is allocated
     * with null data, so its contents are undefined until updateTexture writes the video region.
     */
    public final void createTexture(int width, int height) {
        int[] ids = new int[1];
        GL10 gl = this.gl;
        if (this.textureId != 0) {
            gl.glDeleteTextures(1, new int[]{this.textureId}, 0);
        }
        gl.glGenTextures(1, ids, 0);
        this.textureId = ids[0];
        gl.glBindTexture(GL10.GL_TEXTURE_2D, this.textureId);
        gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MIN_FILTER, GL10.GL_NEAREST);
        gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MAG_FILTER, GL10.GL_LINEAR);
        gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_WRAP_S, GL10.GL_CLAMP_TO_EDGE);
        gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_WRAP_T, GL10.GL_CLAMP_TO_EDGE);
        gl.glTexEnvf(GL10.GL_TEXTURE_ENV, GL10.GL_TEXTURE_ENV_MODE, GL10.GL_REPLACE);
        this.texWidth = nextPowerOfTwo(width);
        this.texHeight = nextPowerOfTwo(height);
        this.vidWidth = width;
        this.vidHeight = height;
        QuadBuffers quad = this.quad;
        // Texture coordinates stop at the video's share of the padded texture, so padding is never
        // shown: 640x480 in 1024x512 gives 0.625 and 0.9375. Entries 2 and 6 take the x limit and
        // 1 and 3 the y limit; the rest keep QuadBuffers' values.
        float xScale = (float) width * 1.0F / (float) this.texWidth;
        float yScale = (float) height * 1.0F / (float) this.texHeight;
        quad.texCoordBuffer.put(1, yScale);
        quad.texCoordBuffer.put(3, yScale);
        quad.texCoordBuffer.put(2, xScale);
        quad.texCoordBuffer.put(6, xScale);
        quad.texCoordBuffer.position(0);
        gl.glTexImage2D(GL10.GL_TEXTURE_2D, 0, GL10.GL_RGB, this.texWidth, this.texHeight, 0, GL10.GL_RGB, GL10.GL_UNSIGNED_SHORT_5_6_5, null);
        Log.e(logTag, "10-VidWidth: " + width + "VidHeight:" + height);
        Log.e(logTag, "10-TexWidth: " + this.texWidth + "TexHeight:" + this.texHeight);
        setScaleMode(scaleMode);
    }

    /**
     * Writes a width x height RGB565 block at the texture origin, 2 bytes per pixel read from
     * buffer position 0, so buffer needs at least width*height*2 bytes; null is ignored and leaves
     * frameReady as it was.
     */
    public final void updateTexture(int width, int height, ByteBuffer buffer) {
        if (buffer != null) {
            GL10 gl = this.gl;
            gl.glBindTexture(GL10.GL_TEXTURE_2D, this.textureId);
            buffer.position(0);
            gl.glTexSubImage2D(GL10.GL_TEXTURE_2D, 0, 0, 0, width, height, GL10.GL_RGB, GL10.GL_UNSIGNED_SHORT_5_6_5, buffer);
            frameReady = true;
        }
    }

    @Override
    public final void onDrawFrame(GL10 gl) {
        gl.glClearColor(0.0F, 0.0F, 0.0F, 1.0F);
        gl.glClear(GL10.GL_COLOR_BUFFER_BIT | GL10.GL_DEPTH_BUFFER_BIT);
        if (frameReady) {
            // Identity matrices make the quad's coordinates clip-space directly, so the corners
            // set by setScaleMode map to fractions of the view.
            gl.glMatrixMode(GL10.GL_MODELVIEW);
            gl.glLoadIdentity();
            gl.glMatrixMode(GL10.GL_PROJECTION);
            gl.glLoadIdentity();
            gl.glActiveTexture(GL10.GL_TEXTURE0);
            gl.glBindTexture(GL10.GL_TEXTURE_2D, textureId);
            gl.glTexParameterx(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_WRAP_S, GL10.GL_CLAMP_TO_EDGE);
            gl.glTexParameterx(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_WRAP_T, GL10.GL_CLAMP_TO_EDGE);
            gl.glEnableClientState(GL10.GL_VERTEX_ARRAY);
            gl.glEnableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
            QuadBuffers quad = this.quad;
            gl.glColor4f(0.0F, 1.0F, 1.0F, 1.0F);
            gl.glFrontFace(GL10.GL_CCW);
            // Pointer calls read each buffer from its current position, so all three are rewound
            // first.
            quad.vertexBuffer.position(0);
            quad.texCoordBuffer.position(0);
            quad.indexBuffer.position(0);
            gl.glVertexPointer(3, GL10.GL_FLOAT, 0, quad.vertexBuffer);
            gl.glEnable(GL10.GL_TEXTURE_2D);
            gl.glTexCoordPointer(2, GL10.GL_FLOAT, 0, quad.texCoordBuffer);
            gl.glDrawElements(GL10.GL_TRIANGLE_STRIP, 4, GL10.GL_UNSIGNED_SHORT, quad.indexBuffer);
        }
    }

    @Override
    public final void onSurfaceCreated(GL10 gl) {
        // Kept for createTexture and updateTexture, which take no GL10 parameter.
        this.gl = gl;
        // Texture names from an earlier context are no longer valid in this one.
        this.textureId = 0;
        gl.glDisable(GL10.GL_DITHER);
        gl.glHint(GL10.GL_PERSPECTIVE_CORRECTION_HINT, GL10.GL_FASTEST);
        gl.glClearColor(0.0F, 0.0F, 0.0F, 1.0F);
        gl.glShadeModel(GL10.GL_SMOOTH);
        gl.glDisable(GL10.GL_DEPTH_TEST);
        gl.glEnable(GL10.GL_TEXTURE_2D);
        gl.glMatrixMode(GL10.GL_MODELVIEW);
        gl.glLoadIdentity();
        gl.glMatrixMode(GL10.GL_PROJECTION);
        gl.glLoadIdentity();
    }

    @Override
    public final void onSurfaceChanged(GL10 gl, int width, int height) {
        // Records the view size and reapplies the stored mode so the quad fits the new
        // proportions.
        gl.glViewport(0, 0, width, height);
        this.viewWidth = width;
        this.viewHeight = height;
        setScaleMode(scaleMode);
    }

    /**
     * Uses the same mode rules as GLES20VideoRenderer.setScaleMode; a 640x480 video in a 1280x720
     * view under mode 1 gives xScale 0.75 and scaleY 1.
     */
    public final void setScaleMode(int mode) {
        float scaleY = 1.0F;
        float viewRatio = (float) viewHeight * 1.0F / (float) viewWidth;
        float vidRatio = (float) vidHeight * 1.0F / (float) vidWidth;
        float xScale;
        switch (mode) {
            case 0:
                xScale = (float) vidWidth * 1.0F / (float) viewWidth;
                scaleY = 1.0F * (float) vidHeight / (float) viewHeight;
                break;
            case 1:
                if (vidRatio > viewRatio) {
                    xScale = viewRatio / vidRatio;
                    break;
                }
                xScale = 1.0F;
                scaleY = vidRatio / viewRatio;
                break;
            case 2:
                // Mode 2 fills the view: the axis that would leave bars is scaled past 1 and
                // cropped by the viewport.
                if (!(vidRatio > viewRatio)) {
                    xScale = viewRatio / vidRatio;
                    break;
                }
                xScale = 1.0F;
                scaleY = vidRatio / viewRatio;
                break;
            case 3:
                if (0.8F > viewRatio) {
                    xScale = viewRatio / 0.8F;
                    break;
                }
                xScale = 1.0F;
                scaleY = 0.8F / viewRatio;
                break;
            case 4:
                if (0.75F > viewRatio) {
                    xScale = viewRatio / 0.75F;
                    break;
                }
                xScale = 1.0F;
                scaleY = 0.75F / viewRatio;
                break;
            case 5:
                if (0.5625F > viewRatio) {
                    xScale = viewRatio / 0.5625F;
                    break;
                }
                xScale = 1.0F;
                scaleY = 0.5625F / viewRatio;
                break;
            case 6:
                xScale = 1.0F;
                break;
            default:
                if (vidRatio > viewRatio) {
                    xScale = viewRatio / vidRatio;
                    break;
                }
                xScale = 1.0F;
                scaleY = vidRatio / viewRatio;
                break;
        }
        this.scaleMode = mode;
        QuadBuffers quad = this.quad;
        // glVertexPointer reads 3 floats per vertex, so entries 0/1, 3/4, 6/7 and 9/10 are the x/y
        // of corners (-x,-y), (x,-y), (-x,y), (x,y); the z entries keep their values.
        quad.vertexBuffer.position(0);
        quad.vertexBuffer.put(0, -xScale);
        quad.vertexBuffer.put(1, -scaleY);
        quad.vertexBuffer.put(3, xScale);
        quad.vertexBuffer.put(4, -scaleY);
        quad.vertexBuffer.put(6, -xScale);
        quad.vertexBuffer.put(7, scaleY);
        quad.vertexBuffer.put(9, xScale);
        quad.vertexBuffer.put(10, scaleY);
        quad.vertexBuffer.position(0);
    }
}
