package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Stream copying.
 */
public final class StreamUtil {
	private StreamUtil() {
	}

	/** Copies in to out until the end of in; returns the number of bytes copied. Neither stream is closed. */
	public static long copy(InputStream in, OutputStream out) throws IOException {
		byte[] buf = new byte[8192];
		long total = 0;
		for (int n; (n = in.read(buf)) != -1;) {
			out.write(buf, 0, n);
			total += n;
		}
		return total;
	}
}
