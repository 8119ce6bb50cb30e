package unnamed;

/**
 * Result of resolving an item's play source: sniffing needed (the formats decide) or a sniffed url.
 */
public interface SniffListener {
	void onSniffNeeded();

	void onSniffed(String url);
}
