package unnamed;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * Network playback entry; isLocal is always false and getPlayInfo returns this instance.
 */
public final class PlayInfo
  extends MediaItem
{
  public boolean isPlaying;
  public ArrayList sources = new ArrayList();
  public int resolutionType = 0;
  public String id = "";
  public String url = "";
  public String refer = "";
  public String episode = "";
  String imgUrl = "";
  public int type = -1;
  public AlbumInfo album = null;
  public String tvid = null;
  public boolean transcode = false;
  
  PlayInfo() {}
  
  /**
   * Leaves episode at "" so isSameEpisode can compare it without a null check.
   */
  public PlayInfo(String id, String name, String refer, int type)
  {
    this.id = id;
    this.name = name;
    this.refer = refer;
    this.type = type;
    this.album = null;
  }
  
  /**
   * Episode entries always take type 2, which getTypeName reports as "TV".
   */
  public PlayInfo(String id, String name, String refer, String episode)
  {
    this.id = id;
    this.name = name;
    this.refer = refer;
    this.type = 2;
    this.episode = episode;
    this.album = null;
  }
  
  // Album entry: the id is built from the prefix and the refer url, and an album pointing back here is attached.
  public PlayInfo(String idPrefix, String name, String refer, String imgUrl, byte marker)
  {
    this.name = name;
    this.id = (idPrefix + IdUtil.fromUrl(refer));
    this.imgUrl = imgUrl;
    this.refer = refer;
    this.type = 5;
    this.album = new AlbumInfo();
    this.album.id = this.id;
    this.album.name = name;
    this.album.referUrl = refer;
    this.album.type = this.type;
    this.album.imgUrl = imgUrl;
    this.album.playInfo = this;
  }
  
  // Builds debug strings only; nothing is logged.
  public final void dump()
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
    new StringBuilder("vd size = ").append(this.sources.size());
    Iterator iterator = this.sources.iterator();
    while (iterator.hasNext())
    {
      VideoSource source = (VideoSource)iterator.next();
      new StringBuilder("VD = ").append(source.definition);
      new StringBuilder("mp3 link = ").append(source.mp3Link);
      new StringBuilder("mp4 link = ").append(source.mp4Link);
    }
    if (this.album != null)
    {
      new StringBuilder("Album refer url = ").append(this.album.referUrl);
      new StringBuilder("Album sit url = ").append(this.album.siteUrl);
      new StringBuilder("Album type = ").append(this.album.type);
    }
  }
  
  @Override
  public final boolean isLocal()
  {
    return false;
  }
  
  @Override
  public final VideoFile getVideoFile()
  {
    return null;
  }
  
  @Override
  public final PlayInfo getPlayInfo()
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
    if ((!StringUtil.isEmpty(tvid)) && (!tvid.trim().equals("0"))) {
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
  public final boolean isSameEpisode(MediaItem item)
  {
    boolean same = false;
    // Local items are skipped before getPlayInfo is called on them.
    if ((this.refer != null) && (!item.isLocal()))
    {
      if ((this.refer.startsWith(item.getPlayInfo().refer)) && (this.episode.equals(item.getPlayInfo().episode))) {
        same = true;
      }
      if (same) {
        item.getPlayInfo().refer = this.refer;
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
  
  /**
   * Codes 1 to 6 are the values stored in type; anything else is "Unknown".
   */
  public static String getTypeName(int type)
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
