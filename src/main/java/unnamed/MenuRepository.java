/*
 * Thin wrapper over the VideoDataSource from VideoServiceFactory: getMenuItems returns one page of
 * NavItems and saveMenuItem records one as the last selection. MenuFragment also calls source
 * directly, for channel items and the last record.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;

import java.util.List;

public final class MenuRepository extends ContextHandlerHolder {
    VideoDataSource source;
	
    protected MenuRepository(final Context context, final Handler handler) {
        super(context, handler);
        // The factory's service must be a VideoDataSource, or this cast throws.
        source = (VideoDataSource)VideoServiceFactory.getVideoService(context);
    }

    //获取菜单项: pageType -> items
    public final List getMenuItems(final int page) {
        return source.getItemsPage(page);
    }

    //保存已选择的菜单项
    public final void saveMenuItem(final NavItem item) {
        source.addRecord(item);
    }
}
