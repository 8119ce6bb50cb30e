package unnamed;

/**
 * Told the url that the url entry screen submits, typed or picked from the history.
 */
public interface SuggestListener {
	void onSuggestSelected(String url);
}
