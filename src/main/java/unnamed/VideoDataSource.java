/*
 * Declares a releasable video data source. It finds and adds NavItem records, gives display fields
 * for an item, loads content from a URL, pages items and labels filter and sort options.
 */
package unnamed;

import java.util.List;

import org.json.JSONException;

/**
 * 视频数据源接口
 */
public interface VideoDataSource extends Releasable {
	NavItem findRecordById(String id);

	String getDisplayTitle(String item);

	String getDisplayImage(String item);

	String getDisplayIntro(String item);

	String getDisplayTime(String item);

	String getPlayUrl(String path);

	NavItem getHistory();

	NavItem findRecord(String path);

	boolean addRecord(NavItem item);

	boolean isReady();

	/**
	 * Declared to throw JSONException, so implementations may fail while parsing the loaded
	 * content.
	 */
	void load(String url) throws JSONException;

	List getItemsPage(int pageNo);

	String getOptionLabel(int type, String value);

	String getSortLabel(String value);

	boolean hasOption(int type, String fullPath);

	NavItem getLastRecord();

	void refresh();
}
