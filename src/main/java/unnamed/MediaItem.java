/*
 * Base for playable items that round-trip through a Bundle. toBundle writes position, name and the
 * isLocal flag. fromBundle uses that flag to pick the concrete subclass through EpisodeFactory,
 * restores the shared fields, then calls readBundle for subclass data.
 */
package unnamed;

import android.os.Bundle;

public abstract class MediaItem
{
  private int state;
  public int position = 0;
  public String name = "";
  public String subtitle = "";
  
  MediaItem() {}
  
  public String getName()
  {
    return this.name;
  }
  
  public int getSourceType()
  {
    return this.state;
  }
  
  public void setSourceType(int state)
  {
    this.state = state;
  }
  
  public Bundle toBundle()
  {
    Bundle bundle = new Bundle();
    bundle.putInt("position", this.position);
    bundle.putString("name", this.name);
    bundle.putBoolean("islocal", isLocal());
    return bundle;
  }
  
  public static MediaItem fromBundle(Bundle bundle)
  {
    MediaItem item;
    // A null bundle yields null rather than an item.
    if (bundle == null)
    {
      item = null;
    }
    else
    {
      item = EpisodeFactory.createEpisode(bundle.getBoolean("islocal"));
      item.name = bundle.getString("name");
      item.position = bundle.getInt("position");
      item.readBundle(bundle);
    }
    return item;
  }
  
  protected abstract void readBundle(Bundle bundle);
  
  public abstract boolean isLocal();
  
  public abstract LocalFileItem getSource();
  
  public abstract PlayData asPlayData();
}
