package unnamed;

import android.content.Context;
import android.os.Handler;

import java.util.ArrayList;
import java.util.List;

/**
 * collect Manager
 */

public class CollectManager extends ContextHandlerHolder {

    private static final String TAG = CollectManager.class
            .getSimpleName();
    FavoriteStore collectStore;

    CollectManager(Context ctx, Handler hd) {
        super(ctx, hd);
        context = ctx;
        collectStore = (FavoriteStore) FavoriteStoreFactory.create(context);
    }

    /**
     * Fills targetList in the background, then sends message 1 to the handler.
     */
    public final void loadCollect(List targetList) {
        new LoadCollectTask(this, targetList).startTask();
    }

    /**
     * Only clears the favorite flag in the store. The adapter's list is changed separately. Each
     * removal reloads collectItems in the background, so the selection is read from a copy.
     */
    public final void deleteChecked(List collectItems) {

        for (VideoItemWrapper localVideoItemWrapper : new ArrayList<VideoItemWrapper>(collectItems)) {
            if (localVideoItemWrapper.isSelected()) {
                collectStore.setFavorite(localVideoItemWrapper.videoItem, false);
            }
        }
    }
}
