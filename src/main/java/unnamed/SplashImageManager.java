package unnamed;

import android.graphics.Bitmap;

/**
 * The welcome screen's splash image: the one kept from an earlier start, and the fetch of a newer one.
 */
public interface SplashImageManager extends Releasable {
	/** The kept splash, or null if there is none. */
	Bitmap getSplashBitmap();

	/** Asks the server for the current splash; a new one is kept for the next start. */
	void update();
}
