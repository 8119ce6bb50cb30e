/*
 * Single-method callback that receives a URL to load.
 */
package unnamed;

public abstract interface UrlCallback {
	public abstract void onUrlLoad(String url);
}
