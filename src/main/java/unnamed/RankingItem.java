/*
 * Wraps one ranking entry parsed from JSON, with helpers that reformat the actor list and map the
 * works type string to a numeric id.
 */
package unnamed;

import org.json.JSONObject;

public final class RankingItem
{
  public String worksId;
  public String title;
  public String imgUrl;
  public float rating;
  private int episode;
  private int statusDay;
  private String actor;
  public String worksType;
  public String update;
  public String type;
  private String area;
  public boolean isYingyin;
  
  public RankingItem(JSONObject json)
  {
    this.worksId = json.optString("works_id");
    this.title = json.optString("title");
    this.imgUrl = json.optString("imgv_url");
    // The stored rating is a tenth of the JSON value, e.g. 85 becomes 8.5; a missing rating gives
    // 0.
    this.rating = ((float)json.optDouble("rating", 0.0D) / 10.0F);
    this.episode = json.optInt("episode");
    this.statusDay = json.optInt("status_day");
    this.actor = json.optString("actor");
    this.worksType = json.optString("works_type");
    this.update = json.optString("update");
    this.type = json.optString("type");
    this.area = json.optString("area");
    // Only a terminal_type of exactly 1 sets the flag.
    this.isYingyin = (json.optInt("terminal_type") == 1);
    new StringBuilder("mIsYingyin=").append(this.isYingyin);
  }
  
  public final String getActors()
  {
    // Comma-separated names become space-separated, e.g. "A,B" gives "A B".
    return this.actor.replace(",", " ");
  }
  
  public final int getWorksTypeId()
  {
    if (this.worksType.equals("movie")) {
      return 1;
    }
    if (this.worksType.equals("tvplay")) {
      return 2;
    }
    if (this.worksType.equals("tvshow")) {
      return 3;
    }
    if (this.worksType.equals("comic")) {
      return 4;
    }
    // Any other works type, including an empty one, yields -1.
    return -1;
  }
}
