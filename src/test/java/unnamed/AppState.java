package unnamed;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

/**
 * Test support: Robolectric keeps static fields from one test to the next, so each test starts by dropping the
 * app's singletons (they would hold the context and database of an earlier test).
 */
final class AppState {
	private AppState() {
	}

	static void reset() throws IllegalAccessException {
		for (Class<?> c : new Class<?>[] { SettingsProvider.class, AppSettings.class, SharedPrefStore.class,
				SplashProvider.class, NavMenuManager.class, DatabaseHelper.class, DatabaseWriter.class,
				DatabaseManager.class, UsageTracker.class }) {
			for (Field f : c.getDeclaredFields()) {
				int m = f.getModifiers();
				if (Modifier.isStatic(m) && !Modifier.isFinal(m)) {
					f.setAccessible(true);
					if (f.getType() == int.class) {
						f.setInt(null, 0);
					} else if (!f.getType().isPrimitive()) {
						f.set(null, null);
					}
				}
			}
		}
	}
}
