/*
 * Draws video with OpenGL ES 2.0 from one single-byte texture that holds luma rows with chroma
 * rows below them, converting YUV to RGB in the fragment shader. onSurfaceCreated builds the
 * program and looks up its handles; createTexture allocates the texture for a video size;
 * updateTexture uploads a frame and sets frameReady; onDrawFrame draws a scaled quad only after
 * that. setScaleMode turns view and video proportions into scaleX/scaleY, which the vertex shader
 * multiplies into positions, and onSurfaceChanged and createTexture rerun it with the stored mode.
 */
package unnamed;

import android.opengl.GLES20;
import android.util.Log;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

import javax.microedition.khronos.opengles.GL10;

final class GLES20VideoRenderer implements FrameRenderer {
    private static String logTag = "GLES20CyberRenderer";
    private final float[] quadVertices;
    private final String vertexShaderSrc;
    private final String fragmentShaderSrc;
    private FloatBuffer vertexBuffer;
    private int vertScaleHandle;
    private int texLayoutHandle;
    private int texCoordHandle;
    private int programId;
    private int positionHandle;
    private int vidWidth;
    private int vidHeight;
    private int textureId;
    private int texWidth;
    private int texHeight;
    private int viewHeight;
    private int viewWidth;
    private int texelUnitHandle;
    private int scaleMode;
    private float texelUnit;
    private float scaleX;
    private float scaleY;
    private float widthRatio;
    private float aspectFactor;
    private boolean frameReady;

    public GLES20VideoRenderer() {
        // Four vertices of x, y, z, u, v: corners (-1,-1), (1,-1), (-1,1), (1,1), with v flipped
        // so the buffer's first row is drawn at the top, drawn as a 4-vertex strip.
        this.quadVertices = new float[]{-1.0F, -1.0F, 0.0F, 0.0F, 1.0F, 1.0F, -1.0F, 0.0F, 1.0F, 1.0F, -1.0F, 1.0F, 0.0F, 0.0F, 0.0F, 1.0F, 1.0F, 0.0F, 1.0F, 0.0F};
        // texlayout.x stops sampling at the real video columns and texlayout.y marks the row where
        // chroma begins; texel_unit pulls each edge in by half its value. U is sampled at half
        // scale from the left half below that row, and V from the same place shifted right by half
        // the texture width.
        this.vertexShaderSrc = "attribute vec3 vPosition;\nattribute vec2 vTexcoord;\nvarying vec2 texCoord;\nvarying vec2 texUCoord;\nvarying vec2 texVCoord;\nuniform float texel_unit;\nuniform vec2 vert_scale;\nuniform vec2 texlayout; \nvoid main(void)\n{\ngl_Position = vec4(vPosition, 1.0);\ngl_Position.xy *= vert_scale;\ntexCoord = vTexcoord * texlayout.xy - (vTexcoord - vec2(0.5,0.5)) * texel_unit;\ntexUCoord = vec2(0,texlayout.y) + 0.5 * texCoord - 1.5 * (vTexcoord ) * texel_unit;\ntexVCoord = vec2(0.5,0) + texUCoord; \n}\n";
        // The first chroma half (U) feeds yuv.y and the second (V) feeds yuv.z. The matrix columns
        // depend on that order.
        this.fragmentShaderSrc = "precision mediump float;\nuniform sampler2D sampler;\nvarying mediump vec2 texCoord;\nvarying mediump vec2 texUCoord;\nvarying mediump vec2 texVCoord;\nvoid main(void)\n{\nlowp vec3 yuv;\nyuv.x = texture2D(sampler, texCoord).x;\nyuv.y = texture2D(sampler, texUCoord).x;\nyuv.z = texture2D(sampler, texVCoord).x;\nyuv = yuv - vec3(0.0625,0.5,0.5);\nconst mediump mat3 yuv2rgb = mat3(\n1.1643, 0, 1.2802,\n1.1643, -0.214821, -0.380589,\n1.1643,2.127982,0);\ngl_FragColor.xyz = yuv * yuv2rgb;\ngl_FragColor.w = 1.0; \n}\n";
        // GL reads vertex data from a direct, native-order buffer; the position is rewound after
        // the put.
        this.vertexBuffer = ByteBuffer.allocateDirect(this.quadVertices.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
        this.vertexBuffer.put(this.quadVertices).position(0);
        this.texHeight = 0;
        this.texWidth = 0;
        this.vidWidth = 640;
        this.vidHeight = 480;
        this.viewHeight = 0;
        this.viewWidth = 0;
        this.scaleMode = 1;
        this.texelUnit = 0.001F;
        this.scaleX = 1.0F;
        this.scaleY = 1.0F;
        this.frameReady = false;
        this.textureId = 0;
        this.widthRatio = 1.0F;
        // texlayout.y is the luma share of texture height: h rows out of h + ceil(h/2) is about
        // two thirds. It is set only here.
        this.aspectFactor = 0.6666667F;
    }

    @Override
    public final void onDrawFrame(GL10 gl) {
        GLES20.glClearColor(0.0F, 0.0F, 0.0F, 1.0F);
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT | GLES20.GL_DEPTH_BUFFER_BIT);
        // Until updateTexture has run since the last createTexture, the frame is only the black
        // clear.
        if (this.frameReady) {
            GLES20.glUseProgram(this.programId);
            checkGlError("glUseProgram");
            GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, this.textureId);
            // These Buffer overloads start at the buffer's current position, so it is set to float
            // 0 for xyz and then float 3 for uv before each pointer call; the 20-byte stride is 5
            // floats.
            this.vertexBuffer.position(0);
            GLES20.glVertexAttribPointer(this.positionHandle, 3, GLES20.GL_FLOAT, false, 20, this.vertexBuffer);
            checkGlError("glVertexAttribPointer maPosition");
            this.vertexBuffer.position(3);
            GLES20.glEnableVertexAttribArray(this.positionHandle);
            checkGlError("glEnableVertexAttribArray maPositionHandle");
            GLES20.glVertexAttribPointer(this.texCoordHandle, 2, GLES20.GL_FLOAT, false, 20, this.vertexBuffer);
            checkGlError("glVertexAttribPointer maTextureHandle");
            GLES20.glEnableVertexAttribArray(this.texCoordHandle);
            checkGlError("glEnableVertexAttribArray maTextureHandle");
            // Uniforms are sent every frame because setScaleMode and createTexture only change
            // fields and make no GL calls.
            GLES20.glUniform1f(this.texelUnitHandle, this.texelUnit);
            GLES20.glUniform2f(this.vertScaleHandle, this.scaleX, this.scaleY);
            GLES20.glUniform2f(this.texLayoutHandle, this.widthRatio, this.aspectFactor);
            GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
            checkGlError("glDrawArrays");
        }

    }

    @Override
    public final void onSurfaceChanged(GL10 gl, int width, int height) {
        // Stores the view size and reapplies the stored mode so the scaling matches the new
        // proportions.
        GLES20.glViewport(0, 0, width, height);
        this.viewWidth = width;
        this.viewHeight = height;
        this.setScaleMode(this.scaleMode);
    }

    @Override
    public final void onSurfaceCreated(GL10 gl) {
        // program stays 0 if either shader fails, the program can't be created, or linking fails;
        // then no handles are looked up.
        int program = 0;
        // These literals match vertexShaderSrc and fragmentShaderSrc; editing one copy does not
        // change the other.
        int vertexShader = compileShader(GLES20.GL_VERTEX_SHADER, "attribute vec3 vPosition;\nattribute vec2 vTexcoord;\nvarying vec2 texCoord;\nvarying vec2 texUCoord;\nvarying vec2 texVCoord;\nuniform float texel_unit;\nuniform vec2 vert_scale;\nuniform vec2 texlayout; \nvoid main(void)\n{\ngl_Position = vec4(vPosition, 1.0);\ngl_Position.xy *= vert_scale;\ntexCoord = vTexcoord * texlayout.xy - (vTexcoord - vec2(0.5,0.5)) * texel_unit;\ntexUCoord = vec2(0,texlayout.y) + 0.5 * texCoord - 1.5 * (vTexcoord ) * texel_unit;\ntexVCoord = vec2(0.5,0) + texUCoord; \n}\n");
        if (vertexShader != 0) {
            int fragmentShader = compileShader(GLES20.GL_FRAGMENT_SHADER, "precision mediump float;\nuniform sampler2D sampler;\nvarying mediump vec2 texCoord;\nvarying mediump vec2 texUCoord;\nvarying mediump vec2 texVCoord;\nvoid main(void)\n{\nlowp vec3 yuv;\nyuv.x = texture2D(sampler, texCoord).x;\nyuv.y = texture2D(sampler, texUCoord).x;\nyuv.z = texture2D(sampler, texVCoord).x;\nyuv = yuv - vec3(0.0625,0.5,0.5);\nconst mediump mat3 yuv2rgb = mat3(\n1.1643, 0, 1.2802,\n1.1643, -0.214821, -0.380589,\n1.1643,2.127982,0);\ngl_FragColor.xyz = yuv * yuv2rgb;\ngl_FragColor.w = 1.0; \n}\n");
            if (fragmentShader != 0) {
                int shaderProgram = GLES20.glCreateProgram();
                if (shaderProgram != 0) {
                    GLES20.glAttachShader(shaderProgram, vertexShader);
                    checkGlError("glAttachShader");
                    GLES20.glAttachShader(shaderProgram, fragmentShader);
                    checkGlError("glAttachShader");
                    GLES20.glLinkProgram(shaderProgram);
                    int[] linkStatus = new int[1];
                    GLES20.glGetProgramiv(shaderProgram, GLES20.GL_LINK_STATUS, linkStatus, 0);
                    // 1 is GL_TRUE; on failure the info log is printed and the program is deleted.
                    if (linkStatus[0] != 1) {
                        Log.e(logTag, "Could not link program: ");
                        Log.e(logTag, GLES20.glGetProgramInfoLog(shaderProgram));
                        GLES20.glDeleteProgram(shaderProgram);
                    } else {
                        program = shaderProgram;
                    }
                } else {
                    program = shaderProgram;
                }
            }
        }
        programId = program;
        // Texture names from an earlier context are no longer valid in this one.
        this.textureId = 0;
        // A -1 location means the name is not an active attribute or uniform of the program, and
        // it throws here rather than at draw time.
        if (programId != 0) {
            positionHandle = GLES20.glGetAttribLocation(programId, "vPosition");
            checkGlError("glGetAttribLocation aPosition");
            if (positionHandle == -1) {
                throw new RuntimeException("Could not get attrib location for aPosition");
            }
            texCoordHandle = GLES20.glGetAttribLocation(programId, "vTexcoord");
            checkGlError("glGetAttribLocation aTextureCoord");
            if (texCoordHandle == -1) {
                throw new RuntimeException("Could not get attrib location for aTextureCoord");
            }
            vertScaleHandle = GLES20.glGetUniformLocation(programId, "vert_scale");
            checkGlError("glGetUniformLocation vert_scale");
            if (vertScaleHandle == -1) {
                throw new RuntimeException("Could not get attrib location for uniform vert_scale");
            }
            this.texelUnitHandle = GLES20.glGetUniformLocation(programId, "texel_unit");
            checkGlError("glGetUniformLocation texel unit");
            if (this.texelUnitHandle == -1) {
                throw new RuntimeException("Could not get attrib location for uniform texel unit");
            }
            this.texLayoutHandle = GLES20.glGetUniformLocation(programId, "texlayout");
            checkGlError("glGetUniformLocation texlayout");
            if (this.texLayoutHandle == -1) {
                throw new RuntimeException("Could not get attrib location for uniform texlayout");
            }
        }

    }

    /**
     * Maps the mode to clip-space multipliers, where 1.0 spans the view on that axis, and ratios
     * are height/width. Mode 0 shows video pixels 1:1 (640x480 in 1280x720 gives 0.5, 0.667). Mode
     * 1 and unknown modes fit the whole video with bars; mode 2 fills the view, cropping the axis
     * that exceeds 1; modes 3-5 fit fixed ratios of 0.8, 0.75 and 0.5625; mode 6 stretches to the
     * view.
     */
    public final void setScaleMode(int mode) {
        float scaleY = 1.0F;
        float viewRatio = (float)this.viewHeight * 1.0F / (float)this.viewWidth;
        float vidRatio = (float)this.vidHeight * 1.0F / (float)this.vidWidth;
        float xScale;
        switch(mode) {
            case 0:
                xScale = (float)this.vidWidth * 1.0F / (float)this.viewWidth;
                scaleY = 1.0F * (float)this.vidHeight / (float)this.viewHeight;
                break;
            case 1:
                // When the video is relatively taller than the view, it keeps full height and
                // narrows the width: 640x480 (0.75) in 1280x720 (0.5625) gives xScale 0.75, with
                // bars at the sides.
                if (vidRatio > viewRatio) {
                    xScale = viewRatio / vidRatio;
                } else {
                    xScale = 1.0F;
                    scaleY = vidRatio / viewRatio;
                }
                break;
            case 2:
                // The same example filled gives xScale 1 and scaleY 0.75/0.5625 = 1.333, so a
                // quarter of the video height lies outside the viewport.
                if (vidRatio > viewRatio) {
                    xScale = 1.0F;
                    scaleY = vidRatio / viewRatio;
                } else {
                    xScale = viewRatio / vidRatio;
                }
                break;
            case 3:
                // Same fit rule as mode 1, measured against a fixed 0.8 instead of the video's
                // ratio.
                if (0.8F > viewRatio) {
                    xScale = viewRatio / 0.8F;
                } else {
                    xScale = 1.0F;
                    scaleY = 0.8F / viewRatio;
                }
                break;
            case 4:
                if (0.75F > viewRatio) {
                    xScale = viewRatio / 0.75F;
                } else {
                    xScale = 1.0F;
                    scaleY = 0.75F / viewRatio;
                }
                break;
            case 5:
                if (0.5625F > viewRatio) {
                    xScale = viewRatio / 0.5625F;
                } else {
                    xScale = 1.0F;
                    scaleY = 0.5625F / viewRatio;
                }
                break;
            case 6:
                xScale = 1.0F;
                break;
            default:
                if (vidRatio > viewRatio) {
                    xScale = viewRatio / vidRatio;
                } else {
                    xScale = 1.0F;
                    scaleY = vidRatio / viewRatio;
                }
        }

        this.scaleX = xScale;
        this.scaleY = scaleY;
        this.scaleMode = mode;
    }

    /**
     * Replaces any existing texture with a GL_LUMINANCE one, one byte per texel, filled from
     * buffer's current position, so buffer needs texWidth*texHeight bytes. Width pads to a
     * multiple of 32 (650 -> 672); height adds ceil(h/2) chroma rows (480 -> 720).
     */
    public final void createTexture(int width, int height, ByteBuffer buffer) {
        int[] ids = new int[1];
        // Deleting the old name first keeps repeated resizes from piling up textures.
        if (this.textureId != 0) {
            GLES20.glDeleteTextures(1, new int[]{this.textureId}, 0);
        }
        GLES20.glGenTextures(1, ids, 0);
        this.textureId = ids[0];
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, this.textureId);
        // No mipmaps and clamp-to-edge wrapping, which ES 2.0 requires for sampling
        // non-power-of-two sizes such as 672x720.
        GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_NEAREST);
        GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
        this.vidWidth = width;
        this.vidHeight = height;
        this.texWidth = width + 31 >> 5 << 5;
        // luma rows followed by the half-height chroma rows
        this.texHeight = (height + 1 >> 1) + height;
        GLES20.glTexImage2D(GLES20.GL_TEXTURE_2D, 0, GLES20.GL_LUMINANCE, this.texWidth, this.texHeight, 0, GLES20.GL_LUMINANCE, GLES20.GL_UNSIGNED_BYTE, buffer);
        checkGlError("create vp texture");
        Log.e(logTag, "VidWidth: " + this.vidWidth + "VidHeight:" + this.vidHeight);
        Log.e(logTag, "TexWidth: " + this.texWidth + "TexHeight:" + this.texHeight);
        // The real-video share of the padded width, used as texlayout.x: 650/672 ≈ 0.967, so
        // padding columns are not sampled.
        this.widthRatio = (float)this.vidWidth * 1.0F / (float)this.texWidth;
        int texW = this.texWidth;
        int texH = this.texHeight;
        // One row in texture coordinates, for example 1/720 ≈ 0.00139; above 2048 rows the 0.001
        // fallback is used.
        if (texH >= 0 && texH <= 2048) {
            texelUnit = 1.0F / (float)texH;
        } else {
            texelUnit = 0.001F;
        }

        setScaleMode(scaleMode);
        // Nothing draws until updateTexture fills the new texture.
        frameReady = false;
    }

    /**
     * Rewrites the whole texture from position 0, which is reset so a partly read buffer still
     * uploads from its start; null is ignored and leaves frameReady as it was.
     */
    public final void updateTexture(ByteBuffer buffer) {
        if (buffer != null) {
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, this.textureId);
            buffer.position(0);
            GLES20.glTexSubImage2D(GLES20.GL_TEXTURE_2D, 0, 0, 0, this.texWidth, this.texHeight, GLES20.GL_LUMINANCE, GLES20.GL_UNSIGNED_BYTE, buffer);
            checkGlError("update vp texture");
            frameReady = true;
        }

    }

    /**
     * Returns the shader name, or 0 when creation or compilation fails; a failed shader is
     * deleted.
     */
    private static int compileShader(int shaderType, String source) {
        int result = 0;
        int shader = GLES20.glCreateShader(shaderType);
        if (shader != 0) {
            GLES20.glShaderSource(shader, source);
            GLES20.glCompileShader(shader);
            int[] compiled = new int[1];
            GLES20.glGetShaderiv(shader, GLES20.GL_COMPILE_STATUS, compiled, 0);
            if (compiled[0] == 0) {
                Log.e(logTag, "Could not compile shader " + shaderType + ":");
                Log.e(logTag, GLES20.glGetShaderInfoLog(shader));
                GLES20.glDeleteShader(shader);
                return result;
            }
        }
        result = shader;
        return result;
    }

    /**
     * Any pending GL error becomes a RuntimeException, which stops setup or drawing at the failing
     * step.
     */
    private static void checkGlError(String op) {
        int error = GLES20.glGetError();
        if (error != 0) {
            Log.e(logTag, op + ": glError " + error);
            throw new RuntimeException(op + ": glError " + error);
        }
    }
}
