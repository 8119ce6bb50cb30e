/*
 * Holds one navigation menu entry and builds entries from server JSON. The top hex digit of the
 * type gives the group: 0x1000 personal, 0x2000 channel, 0x4000 more. The low bits name a specific
 * entry, which is why the menu manager masks types with 0xf000. The support bitmask decides
 * through isAvailable whether an entry shows on tablets or on other devices, and equals identifies
 * an entry by type and title only.
 */
package unnamed;

import org.json.JSONObject;

/**
 * 导航菜单项（个人/频道/更多）
 *
 */
public class NavItem {
	
	private static final String TAG = NavItem.class.getSimpleName();
	
	// 类型
	private int type;
	// 标题
	private String title = "";
	// 标识
	private String tag = "";
	// 图标资源ID
	private int iconRes = 0;
	// 导航图标
	private String navIcon = "";
	// 栏目首页图标
	private String homeIcon = "";
	// 服务端URL
	private String baseUrl = "";
	// 过滤条件
	private String filter = "";
	// 支持的设备类型位（0x01、0x02）
	private int support = 0x03;
	// 备注
	private String extra = "";
	// 选中状态
	private boolean selected = false;
	
	public NavItem() {}
	
	public NavItem(int type, String title) {
		this.type = type;
		this.title = title;
	}

	/**
	 * Returns null when the name is empty, when the type string matches nothing, or when reading
	 * throws. Missing keys read as empty strings, so an absent type stays 0 and the entry is
	 * rejected.
	 */
	public static NavItem fromJson(JSONObject json) {
		NavItem item = null;
		try {
			String type = json.optString("type");
			int intType = 0x0;
			if(type.equals("personal_download")) {
				intType = 4097;
			} else if(type.equals("personal_local_video")) {
				intType = 4098;
			} else if(type.equals("personal_collect")) {
				intType = 4099;
			} else if(type.equals("personal_history")) {
				intType = 4100;
			} else if(type.equals("personal_nearby")) {
				intType = 4101;
			} else if(type.equals("channel_home")) {
				intType = 8193;
			} else if(type.equals("channel_video")) {
				intType = 8194;
			} else if(type.equals("channel_short")) {
				intType = 8195;
			} else if(type.equals("channel_ranking")) {
				intType = 8196;
			} else if(type.equals("more_apps")) {
				intType = 16385;
			} else if(type.startsWith("personal_")) {
				intType = 4096;
			} else if(type.startsWith("channel_")) {
				intType = 8192;
			} else if(type.startsWith("more_")) {
				intType = 16384;
			}
			
			String title = json.optString("name");
			String tag = json.optString("tag");
			String navIcon = json.optString("nav_icon");
			String homeIcon = json.optString("home_icon");
			String baseUrl = json.optString("base_url");
			String filter = json.optString("filter");
			// Defaults to 3, with both device bits set, so entries without the key show on every
			// device type.
			int support = json.optInt("support", 0x03);
			String extra = json.optString("extra");
			
			if(!StringUtils.isEmpty(title) && intType!=0x0) {
				item = new NavItem(intType, title);
				item.setTag(tag);
				item.setNavIcon(navIcon);
				item.setHomeIcon(homeIcon);
				item.setBaseUrl(baseUrl);
				item.setFilter(filter);
				item.setSupport(support);
				item.setExtra(extra);
			}
		} catch (Exception e) {
			e.printStackTrace();
			item = null;
		}
		return item;
	}
	
	public void setType(int type) {
		this.type = type;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public void setTag(String tag) {
		this.tag = tag;
	}
	public void setIconRes(int iconRes) {
		this.iconRes = iconRes;
	}
	public void setNavIcon(String navIcon) {
		this.navIcon = navIcon;
	}
	public void setHomeIcon(String homeIcon) {
		this.homeIcon = homeIcon;
	}
	public void setBaseUrl(String baseUrl) {
		this.baseUrl = baseUrl;
	}
	public void setFilter(String filter) {
		this.filter = filter;
	}
	public void setSupport(int support) {
		this.support = support;
	}
	public void setExtra(String extra) {
		this.extra = extra;
	}
	public int getType() {
		return type;
	}

	public String getTitle() {
		return title;
	}

	public String getTag() {
		return tag;
	}

	public String getNavIcon() {
		return navIcon;
	}

	public String getHomeIcon() {
		return homeIcon;
	}

	public int getIconRes() {
		return iconRes;
	}
	
	public String getBaseUrl() {
		return baseUrl;
	}

	public String getFilter() {
		return filter;
	}

	public int getSupport() {
		return support;
	}
	
	public boolean isAvailable() {
		// Tablets test bit 0x01 and other devices test bit 0x02, so with support 2 an entry is
		// hidden on tablets and shown elsewhere.
		if(DeviceInfo.isTablet()) 
			return (this.support & 0x01) != 0;
		else 
			return (this.support & 0x02) != 0;
	}

	public String getExtra() {
		return extra;
	}

	public boolean isSelected() {
		return selected;
	}

	public void setSelected(boolean selected) {
		this.selected = selected;
	}

	@Override
	public boolean equals(Object o) {
		if (o == null || !(o instanceof NavItem)) {
			return false;
		}
		// Icons, tag, urls and selection state are ignored, so two entries with the same type and
		// title compare equal.
		return type == ((NavItem) o).type && title.equals(((NavItem) o).title);
	}

}
