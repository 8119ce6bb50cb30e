/*
 * Holds one ordinary search hit read from JSON; absent keys leave empty strings and a site type of
 * 0.
 */
package unnamed;

import org.json.JSONObject;

public final class SearchItem
{
  public String duration = "";
  public String title;
  public String shortUrl;
  public String titleUrl;
  public String imgUrl;
  private String videoUrl;
  public String siteLogo;
  public int siteType;
  
  public SearchItem(JSONObject json)
  {
    this.title = json.optString("restitle");
    this.shortUrl = json.optString("srcShortUrl");
    this.titleUrl = json.optString("titleUrl");
    this.imgUrl = json.optString("imgUrl");
    // A missing duration key defaults to true, so duration is read; a false value keeps it empty.
    if (json.optBoolean("duration", true)) {
      this.duration = json.optString("duration");
    }
    this.videoUrl = json.optString("videoUrl");
    this.siteLogo = json.optString("site_logo");
    this.siteType = json.optInt("site_type");
  }
}
