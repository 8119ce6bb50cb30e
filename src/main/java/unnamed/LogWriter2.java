/*
 * Writer that accumulates characters and emits each completed line to Log.v under the tag
 * GLSurfaceView. GlThread hands it to GLDebugHelper for logging GL calls.
 */
package unnamed;

import android.util.Log;

import java.io.Writer;

final class LogWriter2 extends Writer
{

    LogWriter2()
    {
        buffer = new StringBuilder();
    }

    @Override
    public final void close()
    {
        flushLine();
    }

    @Override
    public final void flush()
    {
        flushLine();
    }

    @Override
    public final void write(char cbuf[], int off, int len)
    {
        for (int i = 0; i < len; i++)
        {
            char c = cbuf[off + i];
            if (c == '\n')
                flushLine();
            else
                buffer.append(c);
        }

    }

    /**
     * Newlines are dropped, empty lines are never logged, and flush or close emits any partial
     * line.
     */
    private void flushLine()
    {
        if (buffer.length() > 0)
        {
            Log.v("GLSurfaceView", buffer.toString());
            buffer.delete(0, buffer.length());
        }
    }

    private StringBuilder buffer;
}
