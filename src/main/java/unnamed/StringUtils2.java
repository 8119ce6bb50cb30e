package unnamed;

/**
 * Log tags.
 */
public final class StringUtils2 {
	private StringUtils2() {
	}

	public static String getTag(Class<?> cls) {
		return cls.getSimpleName();
	}
}
