package unnamed;

/**
 * Callbacks for web page loading events.
 *
 */
public interface PageCallback {
	/**
	 * Called when the page starts loading.
	 * 
	 * @param url url of the page
	 */
	public void onPageStart(String url);
	
	/**
	 * Called when the page fails to load.
	 * 
	 * @param url url of the page
	 */
	public void onLoadError(String url);
	
	/**
	 * Called when the title of the page is received.
	 * 
	 * @param title The title of the web page
	 */
	public void onTitleChanged(String title);
}
