/*
 * GL surface view that picks an ES 2.0 or ES 1.x renderer from the device's GL ES version and owns
 * the shared frame buffer and video size. allocate sizes vpBuffer and queues FrameSizeUpdater;
 * applyDisplayMode queues FrameUploadTask.
 */
package unnamed;

import android.app.ActivityManager;
import android.content.Context;
import android.util.Log;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public final class VideoSurfaceView extends BaseGLSurfaceView {
    int displayMode;
    GLES20VideoRenderer vpRenderer;
    TextureRenderer textureRenderer;
    ByteBuffer vpBuffer;
    int vidWidth;
    int vidHeight;
    public boolean useGles20;
    private boolean initialized = false;
    private Context context;
    private int bufferCapacity;

    public VideoSurfaceView(Context context) {
        super(context);
        this.context = context;
        // reqGlEsVersion holds the major version in its upper 16 bits, so 131072 (0x20000) means
        // 2.0 or later.
        this.useGles20 = ((ActivityManager) this.context.getSystemService("activity")).getDeviceConfigurationInfo().reqGlEsVersion >= 131072;
        boolean gles20 = this.useGles20;
    }

    public final void initRenderer() {
        // Runs only once, so the renderer type is fixed by the first call.
        if (!initialized) {
            initialized = true;
            if (useGles20) {
                setEGLContextClientVersion(2);
                Context context = this.context;
                vpRenderer = new GLES20VideoRenderer();
                setRenderer(vpRenderer);
            } else {
                Context context = this.context;
                textureRenderer = new TextureRenderer();
                setRenderer(textureRenderer);
            }
            setRenderMode(0);
            this.vidHeight = 0;
            this.vidWidth = 0;
            this.displayMode = 0;
        }
    }

    public final void releaseBuffer() {
        if (vpBuffer != null) {
            vpBuffer = null;
        }
    }

    public final void setDisplayMode(int mode) {
        if (useGles20) {
            if (vpRenderer != null) {
                vpRenderer.setScaleMode(mode);
            }
        } else if (textureRenderer != null) {
            textureRenderer.setScaleMode(mode);
        }
    }

    public final void allocate(int width, int height, int mode) {
        // With a nonzero mode and a width above 300, the frame is halved: 1280x720 becomes
        // 640x360.
        if (mode > 0 && width > 300) {
            width >>= 1;
            height >>= 1;
        }
        // The padded width times twice the height covers both renderers' uploads: 640x360 gives
        // 460800 bytes, against 640*540 for ES 2.0 and 640*360*2 for RGB565.
        vpBuffer = ByteBuffer.allocateDirect((width + 31 >> 5 << 5) * (height * 2)).order(ByteOrder.nativeOrder());
        this.vidWidth = width;
        this.vidHeight = height;
        bufferCapacity = vpBuffer.capacity();
        Log.e("CyberPlayerSurface", "VidWidth: " + this.vidWidth + "VidHeight:" + this.vidHeight);
        queueEvent(new FrameSizeUpdater(this));
    }

    public final void reset() {
        releaseBuffer();
        this.vidWidth = -1;
        this.vidHeight = -1;
    }

    public final void applyDisplayMode(int mode) {
        this.displayMode = mode;
        queueEvent(new FrameUploadTask(this));
    }

    /**
     * Returns the live buffer, so bytes written into it are what the next queued upload sends.
     */
    public final ByteBuffer getVPBuf() {
        return vpBuffer;
    }
}
