/*
 * Runnable queued by VideoSurfaceView.allocate that recreates the active renderer's texture for
 * the owner's vidWidth x vidHeight, read when it runs; the ES 2.0 path also passes vpBuffer as the
 * texture's initial contents.
 */
package unnamed;

import java.nio.ByteBuffer;

final class FrameSizeUpdater implements Runnable {
    final VideoSurfaceView owner;

    FrameSizeUpdater(VideoSurfaceView owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        if (owner.useGles20) {
            owner.vpRenderer.createTexture(owner.vidWidth, owner.vidHeight, owner.vpBuffer);
        } else {
            TextureRenderer renderer = owner.textureRenderer;
            int width = owner.vidWidth;
            int height = owner.vidHeight;
            ByteBuffer buffer = owner.vpBuffer;
            renderer.createTexture(width, height);
        }
    }
}
