package unnamed;

import android.provider.Settings;

import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

/**
 * Test support: drops, beside AppState's, the singletons of the favourites and history store and the event
 * centre, which Robolectric would carry from one test to the next.
 */
final class DetailState {
	private DetailState() {
	}

	static void reset() throws IllegalAccessException {
		AppState.reset();
		// a device has an id; the requests carry it
		Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID,
				"a1b2c3d4e5f60718");
		for (Class<?> c : new Class<?>[] { AlbumDatabase.class, FavoriteStoreImpl.class, EventBus.class,
				SiteNameRegistry.class }) {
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

	/** An album record as the player saves it: a series episode watched to a position. */
	static VideoItem played(String id, String name, int category, String episode, int position) {
		VideoItem item = new VideoItem();
		item.listId = id;
		item.listName = name;
		item.category = category;
		item.site = "http://video.example/album/" + id + ".html";
		item.current.episode = episode;
		item.current.position = position;
		item.current.type = category;
		item.current.refer = "http://media.video.example/video/" + id + "/" + episode + ".mp4";
		return item;
	}
}
