/*
 * Handles the HTTP reply for an album's episode list. On success it parses the videos array into
 * PlayData entries linked to the album, keeps those flagged playable, replaces the album's
 * sub-items with them and publishes eAlbumComplete. A failed request changes nothing and publishes
 * no event.
 */
package unnamed;

import com.baidu.video.event.EventId;
import com.baidu.video.net.HttpResultCallback;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class AlbumFetchCallback implements HttpResultCallback {

    final AlbumDatabase manager;
    final VideoItem item;

    AlbumFetchCallback(AlbumDatabase albumdatabase, VideoItem lalbumitem) {
        manager = albumdatabase;
        item = lalbumitem;
    }

    @Override
    public final void onResult(HttpResultCallback.HttpDownloaderResult httpdownloaderresult, String url, String responseString) {
        if ( HttpResultCallback.HttpDownloaderResult.eSuccessful == httpdownloaderresult ) {
            ArrayList temp = new ArrayList();
            try {
                // An empty body or a missing videos array leaves temp empty, so the album's
                // sub-items are replaced by an empty list.
                if ( !StringUtils.isEmpty(responseString) ) {
                    JSONArray array = new JSONObject(responseString).optJSONArray("videos");
                    if ( array != null ) {
                        for ( int i = 0; i < array.length(); i++ ) {
                            JSONObject obj3 = array.getJSONObject(i);
                            PlayData info = EpisodeFactory.createEpisode(false).asPlayData();
                            info.episode = obj3.optString("episode");
                            info.name = item.listName + info.episode;
                            info.type = item.category;
                            info.id = item.listId;
                            String tvId = obj3.optString("tvid");
                            // Blank or "0" tvid values are not stored, e.g. tvid "0" leaves the
                            // entry's tvid as the factory created it.
                            if ( !(tvId.trim().length() == 0 || "0".equals(tvId)) ) {
                                info.setTvid(tvId);
                            }
                            info.refer = UrlUtils.getReferUrl(obj3.optString("url"));
                            info.album = item;
                            // only playable episodes are kept
                            if ( obj3.optInt("is_play") == 1 ) {
                                temp.add(info);
                            }
                        }
                    }
                }
            } catch (JSONException jsonexception) {
                // A parse error ends the loop, but entries collected before it are still applied
                // below.
                jsonexception.printStackTrace();
            }
            item.replaceSubItems(temp);
            // Published after every successful reply, even when no episodes were kept.
            EventBus.getInstance().publish(EventId.eAlbumComplete, (EventData) null);
        }
    }
}
