package unnamed;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * Network playback entry; isLocal is always false and asPlayData returns this instance.
 */
public final class PlayData
  extends MediaItem
{
  public boolean isPlaying;
  public ArrayList<StreamFormat> formats = new ArrayList<StreamFormat>();
  public int resolutionType = 0;
  public String id = "";
  public String url = "";
  public String refer = "";
  public String episode = "";
  public String imgUrl = "";
  public int type = -1;
  public VideoItem album = null;
  public String tvid = null;
  public boolean transcode = false;
  public String bdhdUrl;
  
  PlayData() {}
  
  /**
   * Leaves episode at "" so isSameAs can compare it without a null check.
   */
  public PlayData(String id, String name, String refer, int type)
  {
    this.id = id;
    this.name = name;
    this.refer = refer;
    this.type = type;
    this.album = null;
  }
  
  /**
   * Episode entries always take type 2, which typeName reports as "TV".
   */
  public PlayData(String id, String name, String refer, String episode)
  {
    this.id = id;
    this.name = name;
    this.refer = refer;
    this.type = 2;
    this.episode = episode;
    this.album = null;
  }
  
  // Album entry: the id is built from the prefix and the refer url, and an album pointing back here is attached.
  public PlayData(String idPrefix, String name, String refer, String imgUrl, byte marker)
  {
    this.name = name;
    this.id = (idPrefix + Md5Utils.md5(refer));
    this.imgUrl = imgUrl;
    this.refer = refer;
    this.type = 5;
    this.album = new VideoItem();
    this.album.listId = this.id;
    this.album.listName = name;
    this.album.refer = refer;
    this.album.category = this.type;
    this.album.image = imgUrl;
    this.album.current = this;
  }
  
  // Builds debug strings only; nothing is logged.
  public final void logFields()
  {
    new StringBuilder("id = ").append(this.id);
    new StringBuilder("iisPlaying = ").append(this.isPlaying);
    new StringBuilder("url = ").append(this.url);
    new StringBuilder("refer = ").append(this.refer);
    new StringBuilder("episode = ").append(this.episode);
    new StringBuilder("imgUrl = ").append(this.imgUrl);
    new StringBuilder("type = ").append(this.type);
    new StringBuilder("tvid = ").append(this.tvid);
    new StringBuilder("mCurrentResolutionType = ").append(this.resolutionType);
    new StringBuilder("vd size = ").append(this.formats.size());
    Iterator iterator = this.formats.iterator();
    while (iterator.hasNext())
    {
      StreamFormat source = (StreamFormat)iterator.next();
      new StringBuilder("VD = ").append(source.type);
      new StringBuilder("mp3 link = ").append(source.m3uUrl);
      new StringBuilder("mp4 link = ").append(source.m4uUrl);
    }
    if (this.album != null)
    {
      new StringBuilder("Album refer url = ").append(this.album.refer);
      new StringBuilder("Album sit url = ").append(this.album.site);
      new StringBuilder("Album type = ").append(this.album.category);
    }
  }
  
  @Override
  public final boolean isLocal()
  {
    return false;
  }
  
  @Override
  public final LocalFileItem getSource()
  {
    return null;
  }
  
  @Override
  public final PlayData asPlayData()
  {
    return this;
  }
  
  public final boolean isPlayerType()
  {
    return this.type == 6;
  }
  
  /**
   * Empty or "0" ids (after trimming, so " 0 " too) are stored as null, so callers only need a
   * null check.
   */
  public final void setTvid(String tvid)
  {
    if ((!StringUtils.isEmpty(tvid)) && (!tvid.trim().equals("0"))) {
      this.tvid = tvid;
    } else {
      this.tvid = null;
    }
  }
  
  @Override
  public final Bundle toBundle()
  {
    Bundle bundle = super.toBundle();
    bundle.putString("id", this.id);
    bundle.putString("url", this.url);
    bundle.putString("refer", this.refer);
    bundle.putString("episode", this.episode);
    bundle.putInt("type", this.type);
    bundle.putString("tvid", this.tvid);
    bundle.putInt("vdtype", this.resolutionType);
    bundle.putBoolean("transcode", this.transcode);
    return bundle;
  }
  
  /**
   * Matches when this refer starts with the other item's refer and episodes are equal; on a match
   * the other item's refer is overwritten with this longer one.
   */
  public final boolean isSameAs(MediaItem item)
  {
    boolean same = false;
    // Local items are skipped before asPlayData is called on them.
    if ((this.refer != null) && (!item.isLocal()))
    {
      if ((this.refer.startsWith(item.asPlayData().refer)) && (this.episode.equals(item.asPlayData().episode))) {
        same = true;
      }
      if (same) {
        item.asPlayData().refer = this.refer;
      }
    }
    return same;
  }
  
  @Override
  protected final void readBundle(Bundle bundle)
  {
    this.id = bundle.getString("id");
    this.url = bundle.getString("url");
    this.refer = bundle.getString("refer");
    this.episode = bundle.getString("episode");
    this.type = bundle.getInt("type");
    this.tvid = bundle.getString("tvid");
    this.resolutionType = bundle.getInt("vdtype");
    this.transcode = bundle.getBoolean("transcode");
  }
  
  public final String getDisplayTitle()
  {
    return this.name;
  }
  
  /**
   * Codes 1 to 6 are the values stored in type; anything else is "Unknown".
   */
  public static String typeName(int type)
  {
    switch (type)
    {
    case 1: 
      return "Movie";
    case 2: 
      return "TV";
    case 3: 
      return "Show";
    case 4: 
      return "Comic";
    case 5: 
      return "Normal";
    case 6: 
      return "Player";
    default: 
      return "Unknown";
    }
  }
}
