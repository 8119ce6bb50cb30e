/*
 * Builds direct, native-order buffers for a full-screen quad: four positions, four texture
 * coordinates and four indices. All of them are rewound to position 0 so readers start at the
 * first element.
 */
package unnamed;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.nio.ShortBuffer;

final class QuadBuffers {
	FloatBuffer vertexBuffer;

	FloatBuffer texCoordBuffer;

	ShortBuffer indexBuffer;

	public QuadBuffers() {
		ByteBuffer vertexByteBuffer = ByteBuffer.allocateDirect(12 * 4);
		vertexByteBuffer.order(ByteOrder.nativeOrder());
		vertexBuffer = vertexByteBuffer.asFloatBuffer();

		ByteBuffer texCoordByteBuffer = ByteBuffer.allocateDirect(8 * 4);
		texCoordByteBuffer.order(ByteOrder.nativeOrder());
		texCoordBuffer = texCoordByteBuffer.asFloatBuffer();
		
		// Sizes are element counts times bytes per element: 12 floats, 8 floats and 4 shorts.
		ByteBuffer indexByteBuffer = ByteBuffer.allocateDirect(4 * 2);
		indexByteBuffer.order(ByteOrder.nativeOrder());
		indexBuffer = indexByteBuffer.asShortBuffer();
    
		// Interleaved source with five floats per vertex (x, y, z, then u, v). The texture v is
		// flipped against y, so y -1 gets v 1.
		float vertices[] = {
				// V1
				-1.0f, -1.0f, 0.0f,
				// texCoord1
				0.0f, 1.0f,
				// V2
				1.0f, -1.0f, 0.0f,
				// texCoord2
				1.0f, 1.0f,
				// V3
				-1.0f, 1.0f, 0.0f,
				// texCoord3
				0.0f, 0.0f,
				// V4
				1.0f, 1.0f, 0.0f,
				// texCoord4
				1.0f, 0.0f
		};		
    	
		// Takes floats x*5 to x*5+2 of each vertex; for vertex 2 that is indices 10 to 12, giving
		// 12 floats in all.
		for (int x=0;x<4;++x){
			for (int y=0;y<3;++y){
    			vertexBuffer.put(vertices[x*5 + y]);
    		}
		}
		
		for (int x=0;x<4;++x){
			// Takes floats 3 and 4 of each vertex; for vertex 1 that is indices 8 and 9.
			for (int y=3;y<5;++y){
				texCoordBuffer.put(vertices[x*5 + y]);
			}
		}
		
		for(int x=0; x<4; ++x){
    		indexBuffer.put( (short)x);
    	}

    	((Buffer) vertexBuffer).position(0);
    	((Buffer) texCoordBuffer).position(0);
    	((Buffer) indexBuffer).position(0);
	}
}
