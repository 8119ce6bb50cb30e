/*
 * Accepts only an entry named exactly ".nomedia", case-sensitively, whatever its directory.
 */
package unnamed;

import java.io.File;
import java.io.FilenameFilter;

final class NoMediaFilter implements FilenameFilter {
	@Override
	public final boolean accept(File paramFile, String paramString) {
		return ".nomedia".equals(paramString);
	}
}
