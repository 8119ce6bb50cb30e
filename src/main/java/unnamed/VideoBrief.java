/*
 * Holds one product video entry parsed from JSON. Its category starts at -1, so isAvailable is
 * false until a caller passes a matching type to updateCategory. Restricted entries are also
 * refused when DensityUtil.isRestricted() is true.
 */
package unnamed;

import org.json.JSONObject;

public final class VideoBrief
{
  public boolean restricted;
  public int category = -1;
  public String id;
  public String url;
  public String title;
  public String imgUrl;
  public int playFilter;
  public String update;
  public float rating;
  
  private VideoBrief(JSONObject json, byte marker)
  {
    this.id = json.optString("id");
    this.category = updateCategory(0);
    this.url = json.optString("url");
    this.title = json.optString("title");
    this.imgUrl = json.optString("img_url");
    this.playFilter = json.optInt("play_filter");
    this.update = json.optString("update");
    this.rating = ((float)json.optDouble("rating"));
  }
  
  public VideoBrief(JSONObject json)
  {
    this(json, (byte)0);
  }
  
  public final boolean isAvailable()
  {
    return (this.category != -1) && ((!this.restricted) || (!DensityUtil.isRestricted()));
  }
  
  // Maps the type bits to a category, or -1 when none matches.
  public final int updateCategory(int type)
  {
    // Only values with exactly one of bits 1 to 4 set match: type 3 masks to 2, giving 1, while
    // type 6 masks to 6 and gives -1.
    switch (type & 0x1E)
    {
    case 2: 
      this.category = 1;
      break;
    case 4: 
      this.category = 2;
      break;
    case 8: 
      this.category = 3;
      break;
    case 16: 
      this.category = 4;
      break;
    default: 
      this.category = -1;
      break;
    }
    return this.category;
  }
}
