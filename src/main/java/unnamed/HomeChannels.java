/*
 * Turns a home-page JSON payload into per-tag channel data. Each parse call clears and rebuilds
 * all collections. Each slice's tag maps to its display name, a numeric channel type and a capped
 * list of VideoInfo entries. The tag is also appended to an ordered tag list unless it is the
 * index_flash banner slice. parse and the getters lock on the HomeChannels class object, so all
 * instances share one lock, while command is read and written without it.
 */
package unnamed;

import android.content.Context;

import com.baidu.video.VideoApplication;
import com.baidu.video.model.NetRequestCommand;
import com.baidu.video.model.VideoInfo;

import java.util.ArrayList;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HomeChannels
{
  private static final String TAG = HomeChannels.class.getSimpleName();
  /**
   * Tags in payload order without index_flash; a repeated tag is listed once per occurrence, while
   * the maps keep only its last slice.
   */
  private ArrayList slices = new ArrayList();
  private ArrayList tags = new ArrayList();
  private ConcurrentHashMap videoMap = new ConcurrentHashMap();
  private ConcurrentHashMap typeMap = new ConcurrentHashMap();
  private ConcurrentHashMap nameMap = new ConcurrentHashMap();
  private NetRequestCommand command = NetRequestCommand.LOAD;
  private Context context = VideoApplication.getInstance().getApplicationContext();
  private PlayerSettings config = (PlayerSettings)SettingsProvider.getInstance(this.context);
  
  private HomeChannels(byte marker) {}
  
  public HomeChannels()
  {
    this((byte)0);
  }
  
  public final void parse(JSONObject json)
    throws JSONException
  {
    synchronized (HomeChannels.class)
    {
      this.slices.clear();
      this.tags.clear();
      this.videoMap.clear();
      this.typeMap.clear();
      this.nameMap.clear();
      JSONArray sliceArray = json.optJSONArray("slices");
      for (int i = 0; i < sliceArray.length(); i++)
      {
        JSONObject slice = sliceArray.getJSONObject(i);
        String name = slice.optString("name");
        String type = slice.optString("type").trim();
        String tag = slice.optString("tag").trim();
        JSONArray hotArray = slice.optJSONArray("hot");
        ArrayList videos = new ArrayList();
        int count = hotArray.length();
        for (int j = 0; j < count; j++)
        {
          VideoInfo info = new VideoInfo(hotArray.getJSONObject(j));
          new StringBuilder().append(this.config.getRetryCount());
          // Keeps only the first getRetryCount() entries of the slice. For example, with a limit
          // of 6 and 10 hot items, items 7 to 10 are built but dropped, and a limit of 0 or less
          // leaves every list empty.
          if (videos.size() < this.config.getRetryCount())
          {
            new StringBuilder().append(name).append("--").append(type).append("--").append(tag).append("--").append(info.getTitle());
            videos.add(info);
          }
        }
        this.nameMap.put(tag, name);
        // Unrecognised or empty types store 0, the same value getType returns for a tag it has
        // never seen.
        int channelType;
        if ("channel_video".equals(type)) {
          channelType = 8194;
        } else if ("short_video".equals(type)) {
          channelType = 8195;
        } else if ("ranking".equals(type)) {
          channelType = 8196;
        } else {
          channelType = 0;
        }
        this.typeMap.put(tag, Integer.valueOf(channelType));
        this.videoMap.put(tag, videos);
        // The banner slice stays in videoMap so hasFlash can find it, but it is kept out of the
        // ordinary tag list.
        if (!"index_flash".equals(tag)) {
          this.tags.add(tag);
        }
      }
      for (Object key : this.videoMap.keySet())
      {
        String tag = (String)key;
        new StringBuilder().append(tag).append(" : size= ").append(((ArrayList)this.videoMap.get(tag)).size());
      }
    }
  }
  
  public final ArrayList getVideos(String tag)
  {
    ArrayList videos;
    synchronized (HomeChannels.class)
    {
      videos = (ArrayList)this.videoMap.get(tag);
    }
    return videos;
  }
  
  public final ArrayList getTags()
  {
    ArrayList result;
    synchronized (HomeChannels.class)
    {
      // Returns the live list, not a copy, so a later parse clears and refills the list a caller
      // is holding.
      result = this.tags;
    }
    return result;
  }
  
  public final int getType(String tag)
  {
    int type;
    synchronized (HomeChannels.class)
    {
      Integer value = (Integer)this.typeMap.get(tag);
      type = value == null ? 0 : value.intValue();
    }
    return type;
  }
  
  public final boolean hasFlash()
  {
    boolean result;
    synchronized (HomeChannels.class)
    {
      ArrayList videos = getVideos("index_flash");
      if ((videos != null) && (videos.size() != 0)) {
        result = true;
      } else {
        result = false;
      }
    }
    return result;
  }
  
  public final void setCommand(NetRequestCommand command)
  {
    this.command = command;
  }
  
  public final NetRequestCommand getCommand()
  {
    return this.command;
  }
}
