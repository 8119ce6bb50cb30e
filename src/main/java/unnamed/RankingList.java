/*
 * Accumulates ranking pages for one works type. On each parse it decides whether the new page
 * replaces the list or extends it, and it tracks the page number and whether more pages may
 * follow.
 */
package unnamed;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

public class RankingList
{
  static final String TAG = RankingList.class.getSimpleName();
  public static final String[] TYPES = { "all", "movie", "tvplay", "tvshow", "comic" };
  private int page;
  private int requestType = 0;
  private String type = "all";
  private int loadState = 0;
  private boolean hasMore = true;
  private ArrayList rankings = new ArrayList();
  
  public RankingList(String type)
  {
    this.type = type;
  }
  
  public final void parse(String json, int requestType)
    throws JSONException
  {
    ArrayList items = new ArrayList();
    // The string must be a JSON array of objects; otherwise the exception is thrown before any
    // field changes.
    JSONArray array = new JSONArray(json);
    for (int i = 0; i < array.length(); i++) {
      items.add(new RankingItem(array.getJSONObject(i)));
    }
    // Uses the request type stored by the previous call: the list is extended only when that call
    // was type 2 and the load state is non-zero, otherwise paging restarts at page 1.
    if ((this.loadState == 0) || (this.requestType != 2))
    {
      this.loadState = 0;
      this.page = 1;
      this.hasMore = true;
      this.rankings.clear();
    }
    this.rankings.addAll(items);
    new StringBuilder("mRankings.size=").append(this.rankings.size());
    new StringBuilder("mPage=").append(this.page);
    this.requestType = requestType;
    if (this.requestType == 2)
    {
      this.page += 1;
      // e.g. page 5 returning 20 items moves to page 6 and clears hasMore; other request types
      // leave page 1 and hasMore true.
      this.hasMore = ((this.page <= 5) && (items.size() >= 20));
    }
    items.clear();
  }
  
  public final String getType()
  {
    return this.type;
  }
  
  public final int getRequestType()
  {
    return this.requestType;
  }
  
  public final void setLoadState(int loadState)
  {
    this.loadState = loadState;
    if (this.loadState == 0) {
      this.page = 1;
    }
  }
  
  public final int getLoadState()
  {
    return this.loadState;
  }
  
  public final int getPage()
  {
    return this.page;
  }
  
  public final boolean hasMore()
  {
    return this.hasMore;
  }
  
  public final ArrayList getRankings()
  {
    return this.rankings;
  }
}
