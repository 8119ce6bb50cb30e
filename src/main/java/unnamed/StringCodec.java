package unnamed;

/**
 * The codec of the app's hidden constants. Their decoding is not part of this build: the text is handed on as it
 * stands, still encoded.
 */
public final class StringCodec {
	private StringCodec() {
	}

	public static String decode(String text) {
		return text;
	}
}
