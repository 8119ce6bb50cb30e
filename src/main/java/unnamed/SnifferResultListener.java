package unnamed;

/**
 * Told the video source that the local sniffer found on the refer page ("" for none).
 */
public interface SnifferResultListener {
	void onSnifferResult(String refer, String result);
}
