/*
 * Builds the navigation menu once the activity exists. It gathers NavItems from MenuRepository:
 * page 4096, then a channel header and page 8192, and, when the channel is not blocked, a "more"
 * header and page 16384. These are shown through NavigationListAdapter. Taps go through
 * MenuItemClickListener to dispatchMenuAction, which asks VideoActivity to handle the type and
 * title. selectByTitle and selectByUrl highlight an item and save it through the repository as the
 * last selection. On startup the saved last record is dispatched and highlighted again.
 */
package unnamed;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;

import com.baidu.tvplay.R;
import com.baidu.video.ui.VideoActivity;

import java.util.ArrayList;

public class MenuFragment extends BaseFragment implements View.OnClickListener{
	private static final String TAG = MenuFragment.class.getSimpleName();
	private VideoActivity activity;
	NavigationListAdapter menuAdapter;
	MenuRepository repository;
	/**
	 * MenuItemClickListener indexes this list by tapped position, so it must keep the same order
	 * as the list given to the adapter.
	 */
	final ArrayList menuItems = new ArrayList();

	@Override
	public final void onMessage(Message msg) {
		// No message is handled yet; every what value falls to default.
		switch (msg.what) {
        default:
            break;
		}
	}
	
    private ImageButton feedbackButton;
	private ImageButton settingsButton;
	private ListView menuList;
	private AdapterView.OnItemClickListener itemClickListener = new MenuItemClickListener(this);
    
    
  
    @Override
	public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The host activity must be a VideoActivity, or this cast throws ClassCastException.
        activity = (VideoActivity) activity2;
        repository = new MenuRepository(activity.getApplicationContext(), handler);
     // 添加菜单项
        menuItems.clear();
        menuItems.addAll(repository.getMenuItems(4096));
        //添加频道Title
        menuItems.add(new NavItem(0, getString(R.string.channel)));
        //添加频道内容
        menuItems.addAll(repository.source.getItemsPage(8192));
        if (ChannelUtils.isChannelNotBlocked()) {
            //添加更多
            menuItems.add(new NavItem(0, getString(R.string.more)));
            menuItems.addAll(repository.getMenuItems(16384));
        }
        // These views are looked up in the activity's layout, not in a view owned by this
        // fragment.
        feedbackButton = (ImageButton) activity.findViewById(R.id.feedback);
        settingsButton = (ImageButton) activity.findViewById(R.id.settings);
        menuList = (ListView) activity.findViewById(R.id.menu_list);
        menuAdapter = new NavigationListAdapter(activity2, menuItems);
        menuList.setAdapter(menuAdapter);
        feedbackButton.setOnClickListener(this);
        settingsButton.setOnClickListener(this);
        menuList.setOnItemClickListener(itemClickListener);

        // 默认选中历史记录中的菜单项
        NavItem last = repository.source.getLastRecord();

        // getLastRecord must return a non-null item. It is both dispatched to the activity and
        // highlighted, so the screen and the menu agree on startup.
        dispatchMenuAction(last.getType(), last.getTitle());
        selectByTitle(last.getType(), last.getTitle());	

	}

	@Override
	public final void onResume() {
		super.onResume();
	}
	
    @Override
	public final void onPause() {
        super.onPause();
	}
	
	public final void selectByTitle(final int type, final String title) {
        // the high bits hold the top-level menu type
        final int mainType = type & 0xf000;
        for (NavItem item : (ArrayList<NavItem>) menuItems) {
            int curMainType = item.getType() & 0xf000;
            // Every item whose title and main type match is selected and saved in turn. Because
            // setSelectedItem deselects all other items, the last match stays highlighted.
            if (item.getTitle().equals(title) && (mainType == curMainType)) {
                menuAdapter.setSelectedItem(item);
                repository.saveMenuItem(item);
            }
        }
	}
	
	public final void selectByUrl(final int type, final String tag) {
        // This matches on the item's tag instead of its title; every item's tag must be non-null,
        // or equals throws.
        final int mainType = type & 0xf000;
        for (NavItem item : (ArrayList<NavItem>) menuItems) {
            int curMainType = item.getType() & 0xf000;
            if (item.getTag().equals(tag) && (mainType == curMainType)) {
                menuAdapter.setSelectedItem(item);
                repository.saveMenuItem(item);
            }
        }
	}
	
	/**
	 * The item is highlighted and saved without any check on its type.
	 */
	public final void selectItem(final NavItem item) {
        menuAdapter.setSelectedItem(item);
        repository.saveMenuItem(item);
    }
	
    
    /**
     * Returns the activity's answer; MenuItemClickListener saves the item only when it is true.
     */
    final boolean dispatchMenuAction(final int type, final String title) {
        return activity.onMenuItemSelected(type, title);
    }
    
	@Override
	public void onClick(View v) {
		switch(v.getId()){
			case R.id.feedback:
				activity.showFeedback();
				StatsHelper.getInstance();
				// The two buttons report distinct nav-click ids, 10002 and 10004.
				StatsHelper.reportNavClick(activity2, 10002);
				break;
			case R.id.settings:
				activity.showSettings();
				StatsHelper.getInstance();
				StatsHelper.reportNavClick(activity2, 10004);
				break;
			default:
				break;
		}
	}
	
	
	public final void setShowNewIcons(final boolean showNew) {
        // A call made before onActivityCreated has created the adapter is ignored.
        if (menuAdapter != null)
            menuAdapter.setShowNewIcons(showNew);
    }
}
