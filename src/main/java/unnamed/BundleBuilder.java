/*
 * Pairs an integer type with a Bundle of extras; the put methods write straight into that Bundle.
 */
package unnamed;

import android.os.Bundle;

public final class BundleBuilder {
	public int type;
	public Bundle extras;
	private String tag;

	public BundleBuilder(int paramInt) {
		// Runs the no-argument constructor first, so extras is never null.
		this();
		this.type = paramInt;
	}

	public BundleBuilder() {
		extras = new Bundle();
		tag = null;
	}

	public final void putString(String paramString1, String paramString2) {
		this.extras.putString(paramString1, paramString2);
	}

	public final void putBoolean(String paramString, boolean paramBoolean) {
		this.extras.putBoolean(paramString, paramBoolean);
	}
}
