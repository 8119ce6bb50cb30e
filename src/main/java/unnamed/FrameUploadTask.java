/*
 * Runnable queued by VideoSurfaceView.applyDisplayMode that uploads the owner's vpBuffer into
 * whichever renderer is active and then requests a redraw. It reads the owner's fields when it
 * runs, not when it is queued, so a buffer or size changed in between is what gets used.
 */
package unnamed;

import java.nio.ByteBuffer;

final class FrameUploadTask implements Runnable {
    final VideoSurfaceView owner;

    FrameUploadTask(VideoSurfaceView owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        // After reset or releaseBuffer the buffer is null, and the task does nothing, not even
        // requestRender.
        if (this.owner.vpBuffer != null) {
            if (this.owner.useGles20) {
                GLES20VideoRenderer renderer = this.owner.vpRenderer;
                int width = this.owner.vidWidth;
                int height = this.owner.vidHeight;
                ByteBuffer buffer = this.owner.vpBuffer;
                int mode = this.owner.displayMode;
                renderer.updateTexture(buffer);
            } else {
                TextureRenderer renderer = this.owner.textureRenderer;
                int width = this.owner.vidWidth;
                int height = this.owner.vidHeight;
                ByteBuffer buffer = this.owner.vpBuffer;
                int mode = this.owner.displayMode;
                renderer.updateTexture(width, height, buffer);
            }
            this.owner.requestRender();
        }
    }
}
