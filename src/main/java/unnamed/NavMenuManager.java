/*
 * Builds and serves the navigation menu. refresh fills one ordered list with personal, channel and
 * more entries, the more group coming from the database, and the lookup methods search that list
 * by tag or title, often within one type group. current and previous track the selected entry and
 * the one before it, and each selection moves current into previous. load writes server entries to
 * the database only, so they reach the menu only when refresh rebuilds an empty list.
 */
package unnamed;

import android.content.Context;

import com.baidu.tvplay.R;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NavMenuManager implements VideoDataSource {
	
	private static final String TAG = NavMenuManager.class.getSimpleName();
	
	private static NavMenuManager instance = null;
	private static volatile int instanceCount = 0;
	
	private Context context = null;
	// 导航菜单项
	private List items = new ArrayList();
	// 当前位置
	private NavItem current = null;
	// 上一次位置
	private NavItem previous = null;
	// 播放器配置
	private PlayerSettings settings = null;
	// 导航菜单图标资源映射
	private ConcurrentHashMap iconResMap = new ConcurrentHashMap();
	
	/**
	 * 导航菜单管理类
	 * @param context
	 */
	NavMenuManager(Context context) {
		this.context = context;
		// Only the first manager becomes the static instance. Later ones are created, but
		// getInstance keeps returning the first until release sets it to null.
		synchronized (this) {
			if (null == instance) {
				instance = this;
			}
		}
		
		// Icon resources are keyed by entry tag, and getIconRes uses these keys for both the
		// built-in and the database entries.
		if (settings == null) {
			settings = (PlayerSettings) SettingsProvider.getInstance(this.context);
			// 初始化图标
			iconResMap.put("local", R.drawable.navigation_local_videos_ico);
			iconResMap.put("download", R.drawable.navigation_download_ico);
			iconResMap.put("collect", R.drawable.navigation_collect_ico);
			iconResMap.put("history", R.drawable.navigation_history_ico);
			iconResMap.put("nearby", R.drawable.navigation_near_ico);
			iconResMap.put("home", R.drawable.navigation_tvplay_ico);
			iconResMap.put("tvplay", R.drawable.navigation_clarify_ico);
			iconResMap.put("ranking", R.drawable.navigation_ranking_ico);
			iconResMap.put("more_apps", R.drawable.navigation_app_recommend_ico);
		}
		instanceCount++;
	}

	public static Releasable getInstance() {
		return instance;
	}

	@Override
	public void refresh() {
		// The menu is built once: a non-empty list returns at once, and only release, by clearing
		// the list, lets a later call rebuild it.
		if (items.size() > 0)
			return;
		
		synchronized (this) {
			// 个人菜单列表
			List personals = new ArrayList();
			NavItem download = new NavItem(4097, context.getString(R.string.downloads));
			download.setTag("download");
			download.setIconRes(getIconRes("download"));
			personals.add(download);
			// The local videos entry exists only on non-tablet devices and the nearby entry only
			// when the settings report pinned, so the personal group holds three to five entries.
			if (!DeviceInfo.isTablet()) {
				NavItem local = new NavItem(4098, context.getString(R.string.local_videos));
				local.setTag("local");
				local.setIconRes(getIconRes("local"));
				personals.add(local);
			}
			NavItem collect = new NavItem(4099, context.getString(R.string.collect));
			collect.setTag("collect");
			collect.setIconRes(getIconRes("collect"));
			personals.add(collect);
			NavItem history = new NavItem(4100, context.getString(R.string.history));
			history.setTag("history");
			history.setIconRes(getIconRes("history"));
			personals.add(history);
			if (settings.isPinned()) {
				NavItem nearby = new NavItem(4101, context.getString(R.string.nearby));
				nearby.setTag("nearby");
				nearby.setIconRes(getIconRes("nearby"));
				personals.add(nearby);
			}
			items.addAll(personals);
			// 频道菜单列表
			List channels = new ArrayList();
			NavItem home = new NavItem(8193, context.getString(R.string.recommend));
			home.setTag("home");
			home.setIconRes(getIconRes("home"));
			if (DeviceInfo.isTablet()) {
				home.setBaseUrl(ServerUrls.homePadUrl);
			} else {
				home.setBaseUrl(ServerUrls.homeUrl);
			}
			channels.add(home);
			NavItem category = new NavItem(8194, context.getString(R.string.category));
			category.setTag("tvplay");
			category.setIconRes(getIconRes("tvplay"));
			category.setBaseUrl(ServerUrls.categoryUrl);
			category.setFilter(ServerUrls.categoryFilter);
			channels.add(category);
			NavItem ranking = new NavItem(8196, context.getString(R.string.ranking));
			ranking.setTag("ranking");
			ranking.setIconRes(getIconRes("ranking"));
			channels.add(ranking);
			items.addAll(channels);
			// 精品菜单列表
			List mores = loadDbItems();
			// With no usable database entries, a single default app-recommend entry fills the more
			// group, so that group is never empty.
			if (mores == null || mores.size() == 0) {
				mores = new ArrayList();
				NavItem apps = new NavItem(16385, context.getString(R.string.app_recommend));
				apps.setTag("more_apps");
				apps.setBaseUrl("http://wap.example/static/img/vsapp/nativeappvideoanroid.html");
				apps.setIconRes(getIconRes("more_apps"));
				mores.add(apps);
			}
			items.addAll(mores);
			// 默认选中首页
			hasOption(8192, "home");
		}
	}

	@Override
	public NavItem getLastRecord() {
		return current;
	}

	@Override
	public NavItem getHistory() {
		return previous;
	}

	@Override
	public boolean addRecord(NavItem navItem) {
		// Matches type and title against the built list and selects the stored instance, not the
		// argument. An empty title or no match leaves the selection unchanged and returns false.
		if(StringUtils.isEmpty(navItem.getTitle())) return false;
		for(int i=0;i<items.size();i++) {
			NavItem tmp = (NavItem)items.get(i);
			if(tmp.getType()==navItem.getType() && navItem.getTitle().equals(tmp.getTitle())) {
				previous = current;
				current = tmp;
				return true;
			}
		}
		return false;
	}
	
	@Override
	public boolean hasOption(int type, String value) {
		// The type may be a group code: hasOption(8192, "home") searches every channel entry for
		// the tag home, and 8193 & 0xf000 is 8192, so the home entry becomes current.
		List navList = getItemsPage(type);
		if(navList!=null) {
			for(int i=0;navList!=null&&i<navList.size();i++) {
				NavItem item = (NavItem)navList.get(i);
				if(item.getTag().equals(value)) {
					previous = current;
					current = item;
					return true;
				}
			}
		}
		return false;
	}

	@Override
	public NavItem findRecordById(String tag) {
		for(int i=0;i<items.size();i++) {
			NavItem item = (NavItem)items.get(i);
			if(item.getTag().equals(tag)) 
				return item;
		}
		return null;
	}

	@Override
	public NavItem findRecord(String tag) {
		// Searches only the personal group, whereas findRecordById scans every entry.
		List navList = getItemsPage(4096);
		if(navList!=null) {
			for(int i=0;i<navList.size();i++) {
				NavItem item = (NavItem)navList.get(i);
				if(item.getTag().equals(tag)) 
					return item;
			}
		}
		return null;
	}
	
	@Override
	public List getItemsPage(int type) {
		// The group codes 4096, 8192 and 16384 match on the top hex digit, and any other value
		// needs an exact type. 4099 & 0xf000 is 4096, so collect appears in the personal page,
		// while getItemsPage(4099) returns only collect. Each call builds a new list, which is
		// empty when nothing matches.
		List navList = new ArrayList();
		NavItem tmp = null;
		for(int i=0;i<items.size();i++) {
			tmp = (NavItem)items.get(i);
			switch (type) {
			case 4096:
			case 8192:
			case 16384:
				// 按类型分组（高4位）匹配
				if((tmp.getType()&0xf000)==type) 
					navList.add(tmp);
				break;
			default:
				if(tmp.getType()==type) 
					navList.add(tmp);
				break;
			}
		}
		return navList;
	}

	@Override
	public boolean isReady() {
		// Returns the submit result for a new channel config request built around this manager.
		ChannelConfigRequest request = new ChannelConfigRequest(this);
		return RequestManagerFactory.create(context).submit(request);
	}

	@Override
	public void load(String reponseStr) throws JSONException {
		List items = new ArrayList();
		JSONObject json = new JSONObject(reponseStr);
		JSONArray array = json.getJSONArray("items");
		// Any entry that fromJson rejects ends the load before the database is touched, so a
		// partly bad response leaves the stored entries as they were.
		for(int i=0;i<array.length();i++) {
			NavItem item = NavItem.fromJson(array.getJSONObject(i));
			if(null!=item) {
				items.add(item);
			} else {
				return;
			}
		}
		// sync
		synchronized (this) {
			DatabaseWriter.getInstance().clearNavigations();
			for(int i=0;i<items.size();i++) {
				DatabaseWriter.getInstance().addNavigation((NavItem)items.get(i));
			}
		}
	}

	@Override
	public String getSortLabel(String sort) {
		List navList = getItemsPage(16384);
		if(navList!=null) {
			for(int i=0;i<navList.size();i++) {
				NavItem item = (NavItem)navList.get(i);
				if(item.getTag().equals(sort)) {
					return item.getBaseUrl();
				}
			}
		}
		return null;
	}

	@Override
	public String getOptionLabel(int type, String option) {
		List navList = getItemsPage(type);
		if(navList!=null) {
			for(int i=0;i<navList.size();i++) {
				NavItem item = (NavItem)navList.get(i);
				if(item.getTitle().equals(option)) {
					return item.getBaseUrl();
				}
			}
		}
		return null;
	}
	
	@Override
	public String getPlayUrl(String page) {
		// Channel entries are found by title and return their filter. Only the category entry sets
		// one, so home and ranking give empty strings.
		List navList = getItemsPage(8192);
		if(navList!=null) {
			for(int i=0;i<navList.size();i++) {
				NavItem item = (NavItem)navList.get(i);
				if(item.getTitle().equals(page)) {
					return item.getFilter();
				}
			}
		}
		return null;
	}
	
	@Override
	public String getDisplayImage(String option) {
		// Falls back to the input itself when no entry has that tag, whereas the other display
		// lookups fall back to an empty string.
		String image = option;
		for(int i=0;i<items.size();i++) {
			NavItem item = (NavItem)items.get(i);
			if(item.getTag().equals(option)) {
				image = item.getTitle();
				break;
			}
		}
		return image;
	}

	@Override
	public String getDisplayTitle(String title) {
		List navList = getItemsPage(4096);
		if(navList!=null) {
			for(int i=0;i<navList.size();i++) {
				NavItem item = (NavItem)navList.get(i);
				if(item.getTag().equals(title)) {
					return item.getTitle();
				}
			}
		}
		return "";
	}

	@Override
	public String getDisplayIntro(String title) {
		List navList = getItemsPage(8192);
		if(navList!=null) {
			for(int i=0;i<navList.size();i++) {
				NavItem item = (NavItem)navList.get(i);
				if(item.getTitle().equals(title)) {
					return item.getTag();
				}
			}
		}
		return "";
	}

	@Override
	public String getDisplayTime(String collect) {
		for(int i=0;i<items.size();i++) {
			NavItem item = (NavItem)items.get(i);
			if(item.getTitle().equals(collect)) {
				return item.getTag();
			}
		}
		return "";
	}
	
	@Override
	public void release() {
		// Clearing the list lets this manager's next refresh rebuild the menu, and the null
		// instance lets the next manager constructed take its place.
		instanceCount = 0;
		instance = null;
		items.clear();
	}

	private List loadDbItems() {
		List items = new ArrayList();
		// load from db
		List tmp = DatabaseManager.getInstance().getNavigations();
		int type = 16384;
		
		for(int i=0;i<tmp.size();i++) {
			NavItem item = (NavItem)tmp.get(i);
			// Keeps only more-group entries allowed on this device type; 16385 & 0xf000 is 16384,
			// so the app-recommend type passes.
			if(item.isAvailable() && ((item.getType()&0xf000)==type)) {
				items.add(item);
				item.setIconRes(getIconRes(item.getTag()));
			}
		}
		return items;
	}

	private int getIconRes(String key) {
		Integer resId = (Integer)iconResMap.get(key);
		// Tags with no mapped icon get the default navigation drawable.
		return resId==null?R.drawable.navigation_defualt:resId;
	}

}
