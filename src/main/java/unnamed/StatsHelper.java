package unnamed;

import android.content.Context;

import com.baidu.video.push.PushMessage;
import com.google.gson.Gson;

import java.util.Map;

/**
 * Static helpers that map numeric event ids to message names and forward them to the UsageTracker
 * singleton.
 */
public final class StatsHelper
{
	private static StatsHelper instance = null;
	private StatsHelper(){}
	
	public static StatsHelper getInstance()
	{
		// Lazy creation without locking; two threads calling at once can each build an instance.
		if (instance == null)
			instance = new StatsHelper();
		return instance;
	}
	/**
	 * 上报返回侧滑菜单的事件
	 * @param context
	 */
	public static void reportSlideMenuBack(Context context) {
		UsageTracker report = UsageTracker.getInstance(context);
		report.recordStatistic(context, 10021L, "key back to slid menu");
	}
	
	public static void reportNavClick(Context context, int eventID)
	{
		// Ids without a case are still reported, with the message "unknow".
		String eventMsg = "unknow";
		switch (eventID)
		{
		case 10002:
			eventMsg = "nav_feedback_click";
			break;
		case 10003:
			eventMsg = "nav_search_click";
			break;
		case 10004:
			eventMsg = "nav_setting_click";
			break;
		default:
			break;
		}
		UsageTracker report = UsageTracker.getInstance(context);
		report.recordStatistic(context, eventID, eventMsg);
	}
	
	public static void reportDetailClick(Context context, int eventID)
	{
		String eventMsg = "unknow";
		switch (eventID)
		{
		// Id 10072 maps to a different message here than in reportPlayClick, so the name depends
		// on which method reports it.
		case 10027:
			eventMsg = "detail_collect_ico_click";
			break;
		case 10028:
			eventMsg = "detail_uncollect_ico_click";
			break;
		case 10029:
			eventMsg = "detail_site_list_open_click";
			break;
		case 10030:
			eventMsg = "detail_play_ico_click";
			break;
		case 10031:
			eventMsg = "detail_download_ico_click";
			break;
		case 10032:
			eventMsg = "detail_show_brief_ico_click";
			break;
		// Same id as the play message in reportPlayClick; see that method.
		case 10072:
			eventMsg = "collect_create_shortcut";
			break;
		default:
			break;
		}
		UsageTracker report = UsageTracker.getInstance(context);
		report.recordStatistic(context, eventID, eventMsg);
	}
	
	public static void reportRankClick(Context context, int eventID)
	{
		String eventMsg = "unknow";
		switch (eventID)
		{
		case 10033:
			eventMsg = "rank_yingyin_ico_click";
			break;
		case 10034:
			eventMsg = "rank_loadmore_click";
			break;
		case 10035:
			eventMsg = "rank_all_top_click";
			break;
		case 10036:
			eventMsg = "rank_movie_top_click";
			break;
		case 10037:
			eventMsg = "rank_tvplay_top_click";
			break;
		case 10038:
			eventMsg = "rank_tvshow_top_click";
			break;
		case 10039:
			eventMsg = "rank_comic_top_click";
			break;
		case 10040:
			eventMsg = "rank_search_ico_click";
			break;
		default:
			break;
		}
		UsageTracker report = UsageTracker.getInstance(context);
		report.recordStatistic(context, eventID, eventMsg);
	}

	public static void reportDownloaderClick(Context context)
	{
		UsageTracker report = UsageTracker.getInstance(context);
		report.recordStatistic(context, 10041L,
				"series_downloder_mydownloader_click");
	}

	public static void reportEditClick(Context context, int eventID)
	{
		String eventMsg = "unknow";
		switch (eventID)
		{
		case 10042:
			eventMsg = "history_edit_ico_click";
			break;
		case 10043:
			eventMsg = "collect_edit_ico_click";
			break;
		default:
			break;
		}
		UsageTracker report = UsageTracker.getInstance(context);
		report.recordStatistic(context, eventID, eventMsg);
	}
	
	/**
	 * Ids 10053 and 10054 get the same names here as in reportItemClick.
	 */
	public static void reportPlayerCollectClick(Context context, int eventID)
	{
		String eventMsg = "unknow";
		switch (eventID)
		{
		case 10053:
			eventMsg = "player_collect_ico_click";
			break;
		case 10054:
			eventMsg = "player_uncollect_ico_click";
			break;
		default:
			break;
		}
		UsageTracker report = UsageTracker.getInstance(context);
		report.recordStatistic(context, eventID, eventMsg);
	}
	
	/**
	 * 上报精确统计用户事件方法
	 */
	public static void reportEvent(Context context, String clickMsg, String click,
			int duration, Map<String, String> attach) {
		UsageTracker report = UsageTracker.getInstance(context);
		// Unlike the typed events, this forwards the raw click fields, duration and extra map
		// unchanged.
		report.reportAdNative(context, clickMsg, click, duration, attach);
	}
	
	/**
	 * 上报条目点击事件
	 */
	public static void reportItemClick(Context context, int eventID, String eventMsg, String signature)
	{
		// Unknown ids keep "unknow" as the mapped name; the caller's eventMsg and signature are
		// still sent as given.
		String eventMsgCN = "unknow";
		switch (eventID)
		{
		case 10045:
			eventMsgCN = "home_page_index_flash_item_click";
			break;
		case 10046:
			eventMsgCN = "home_page_item_click";
			break;
		case 10047:
			eventMsgCN = "short_video_item_click";
			break;
		case 10048:
			eventMsgCN = "channel_video_item_click";
			break;
		case 10049:
			eventMsgCN = "ranking_video_item_click";
			break;
		case 10050:
			eventMsgCN = "hot_search_keyword_click";
			break;
		case 10053:
			eventMsgCN = "player_collect_ico_click";
			break;
		case 10054:
			eventMsgCN = "player_uncollect_ico_click";
			break;
		default:
			break;
		}
		UsageTracker report = UsageTracker.getInstance(context);
		report.reportEvent(context, eventID, eventMsgCN, eventMsg, signature);
	}
	
	/**
	 * 上报搜索关键词
	 * @param context
	 * @param keyword
	 */
	public static void reportKeywordSearch(Context context, String keyword)
	{
		UsageTracker report = UsageTracker.getInstance(context);
		report.reportEvent(context, 10051,
				"video_keyword_search",
				"search", keyword);
	}
	
	/**
	 * 上报推送信息
	 * @param context
	 * @param message
	 */
	public static void reportPushMessage(Context context, PushMessage message,
			String tagMessage, String label) {
		try {
			String pushMessage = message.getBody().getText();
			// Encodes with the platform charset and decodes as UTF-8, so the text only survives
			// unchanged when the default charset is UTF-8.
			String s = new String(pushMessage.getBytes(), "UTF-8");
			reportWithParams(context, s, tagMessage, label);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * 上报推送信息
	 * @param context
	 * @param pushMessage
	 * @param tagMessage
	 * @param label
	 */
	public static void reportWithParams(Context context, String pushMessage,
			String tagMessage, String label) {
		try {

			UsageTracker report = UsageTracker.getInstance(context);
			report.reportPushLog(pushMessage, tagMessage, label);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	
	/**
	 * Decodes the bytes as UTF-8 and parses them as a PushMessage; parse failures, including
	 * Errors, are printed and the push is not reported.
	 */
	private static void reportRawPush(Context context, byte[] message, String tagMessage, String label){
			try {

				String pushMessage =  new String(message, "UTF-8");
				reportPushMessage(context, new Gson().fromJson(pushMessage, PushMessage.class), tagMessage, label);

			} catch (Exception e) {
				e.printStackTrace();
			}catch(Throwable t){
				t.printStackTrace();
			}
		
	}
	
	
	
	/**
	 * 收到透传消息回调，在作完为控制判断后，回调此方法记日志。
	 * @param context
	 * @param message
	 * @param tagMessage
	 * @param enabled
	 */
	public static void reportPushReceived(Context context, byte[] message, String tagMessage, boolean enabled){
		// The label records whether the push arrived while everything was enabled: "recv" or
		// "recv_and_all_disabled".
		if(enabled){
			reportRawPush(context, message, tagMessage, "recv");
		}else{
			reportRawPush(context, message, tagMessage, "recv_and_all_disabled");
		}	
	}
	

	/**
	 * 上报一个字符串事件
	 * @param info
	 */
	public static void reportStringEvent(Context context, String info)
	{
		UsageTracker.recordEvent(context, info);
	}
	
	/**
	 * 统计时长
	 * @param context
	 */
	public static void reportDuration(Context context,long duration) {
		UsageTracker.getInstance(context).reportTimestamp(duration);
	}

	public static void reportRadarClick(Context context, int eventID)
	{
		String msg = "unknow";
		switch (eventID)
		{
		case 10055:
			msg = "radar_scan_error";
			break;
		case 10056:
			msg = "radar_location_error";
			break;
		case 10057:
			msg = "radar_data_error";
			break;
		case 10058:
			msg = "radar_map_refresh";
			break;
		case 10059:
			msg = "radar_list_refresh";
			break;
		case 10060:
			msg = "radar_map_view";
			break;
		case 10061:
			msg = "radar_list_view";
			break;
		case 10062:
			msg = "radar_whole_city_view";
			break;
		case 10063:
			msg = "radar_video_play";
			break;
		case 10064:
			msg = "radar_play_time";
			break;
		case 10065:
			msg = "radar_whole_city_play";
			break;
		case 10066:
			msg = "radar_whole_city_play_time";
			break;
		case 10067:
			msg = "radar_whole_city_click";
			break;
		case 10068:
			msg = "radar_list_view_item_click";
			break;
		case 10070:
			msg = "radar_video_click";
			break;
		case 10071:
			msg = "whole_city_refresh";
			break;
		default:
			break;
		}
		UsageTracker report = UsageTracker.getInstance(context);
		report.recordStatistic(context, eventID, msg);
	
	}

	public static void reportPlayClick(Context context, int eventID) {
		String eventMsg = "unknow";
		switch (eventID)
		{
		// Shares id 10072 with reportDetailClick, which names it "collect_create_shortcut".
		case 10072 :
			eventMsg = "paly_yingyin_video" ;
			break;
		case 10073 :
			eventMsg = "paly_legal_copy_video" ;
			break;
		default:
			break;
		}
		UsageTracker report = UsageTracker.getInstance(context);
		report.recordStatistic(context, eventID, eventMsg);
		
	}
	
	
}
