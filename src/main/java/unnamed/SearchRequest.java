/*
 * Keeps one search's query and paging state and parses server responses into three result lists:
 * ald items, product briefs and normal hits. The command set before parse picks the branch.
 * LOADMORE refreshes only normal hits, LOADMORE_POLYMERIC refreshes only products, and any other
 * command parses a full response through parseAll. Counters add up the items received across calls
 * and are compared with server totals to set the has-more flags, so reset must run before a new
 * query to zero them. The same command also selects the request code and the loaded count.
 */
package unnamed;

import com.baidu.video.model.NetRequestCommand;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class SearchRequest
{
  private static final String TAG = SearchRequest.class.getSimpleName();
  private long timestamp;
  private int pageSize = 22;
  private NetRequestCommand command = NetRequestCommand.LOAD;
  private int resultType = 0;
  private String query = "";
  private int normalCount = 0;
  private int normalTotal = 0;
  private int productCount = 0;
  private int productTotal = 0;
  private boolean moreNormal = false;
  private boolean moreProducts = false;
  private boolean productsFound = false;
  private boolean foreignIp = false;
  private ArrayList aldItems = new ArrayList();
  private ArrayList productItems = new ArrayList();
  private ArrayList normalItems = new ArrayList();
  private long createTime = System.currentTimeMillis();
  private int generation = 0;
  
  public final void setCommand(NetRequestCommand command)
  {
    this.command = command;
  }
  
  public final String getRequestCode()
  {
    // Each command maps to one fixed code string; LOAD and any other command share the last one.
    if (this.command == NetRequestCommand.LOADMORE) {
      return "385875968";
    }
    if (this.command == NetRequestCommand.LOADMORE_POLYMERIC) {
      return "738197504";
    }
    return "905969664";
  }
  
  public final void parse(JSONObject json)
  {
    if (this.command == NetRequestCommand.LOADMORE)
    {
      // Holds only the newest page; earlier pages are not kept here.
      this.normalItems.clear();
      if (json.has("result"))
      {
        JSONArray array = json.optJSONArray("result");
        if (array != null)
        {
          for (int i = 0; i < array.length(); i++)
          {
            SearchItem item = new SearchItem(array.optJSONObject(i));
            this.normalItems.add(item);
          }
          this.normalCount += array.length();
        }
      }
      // normalTotal comes from the last full parse. For example, a total of 50 with counts of 22
      // and then 40 keeps moreNormal true, and reaching 50 ends it. Without a result array the
      // flag is still recomputed from the unchanged counts.
      this.moreNormal = (this.normalCount < this.normalTotal);
    }
    else if (this.command == NetRequestCommand.LOADMORE_POLYMERIC)
    {
      this.productItems.clear();
      if (json.has("productjson"))
      {
        JSONObject product = json.optJSONObject("productjson");
        // The total is overwritten by each response's dispNum.
        this.productTotal = product.optInt("dispNum");
        JSONArray array = product.optJSONArray("video");
        if (array != null)
        {
          for (int i = 0; i < array.length(); i++)
          {
            VideoBrief brief = new VideoBrief(array.optJSONObject(i));
            brief.updateCategory(this.resultType);
            // Entries failing the category or restriction check are skipped but still counted
            // below, so productCount counts every entry received, not just those kept.
            if (brief.isAvailable())
            {
              this.productItems.add(brief);
              // Set here but cleared only by parseAll, so it stays true across load-more pages.
              this.productsFound = true;
            }
          }
          this.productCount += array.length();
          this.moreProducts = (this.productCount < this.productTotal);
          new StringBuilder("mPResultPn=").append(this.productCount);
          new StringBuilder("mPResultTotalNum=").append(this.productTotal);
        }
      }
    }
    else
    {
      parseAll(json);
    }
  }
  
  private void parseAll(JSONObject json)
  {
    // Cleared first so hasProducts reflects only this full response plus later load-more pages.
    this.productsFound = false;
    if (json.has("sResult"))
    {
      JSONObject sResult = json.optJSONObject("sResult");
      this.resultType = sResult.optInt("type");
      this.foreignIp = sResult.optBoolean("foreign_ip");
      // Even result types carry ald items and odd ones carry product briefs. The same type is kept
      // in resultType and later fed to VideoBrief.updateCategory, e.g. type 3 masks to 2 and gives
      // category 1.
      if (this.resultType % 2 == 0)
      {
        if (sResult.has("aldjson"))
        {
          // Each list is cleared only when its section is present, so a response lacking it keeps
          // the previous items until reset.
          this.aldItems.clear();
          JSONArray array = sResult.optJSONArray("aldjson");
          for (int i = 0; i < array.length(); i++)
          {
            SearchVideoInfo item = new SearchVideoInfo(array.optJSONObject(i));
            if (item.isPlayable()) {
              this.aldItems.add(item);
            }
          }
        }
      }
      else if (sResult.has("productjson"))
      {
        this.productItems.clear();
        JSONObject product = sResult.optJSONObject("productjson");
        this.productTotal = product.optInt("dispNum");
        JSONArray array = product.optJSONArray("video");
        for (int i = 0; i < array.length(); i++)
        {
          VideoBrief brief = new VideoBrief(array.optJSONObject(i));
          brief.updateCategory(this.resultType);
          if (brief.isAvailable())
          {
            this.productItems.add(brief);
            this.productsFound = true;
          }
        }
        this.productCount += array.length();
        this.moreProducts = (this.productCount < this.productTotal);
        new StringBuilder("mPResultPn=").append(this.productCount);
        new StringBuilder("mPResultTotalNum=").append(this.productTotal);
      }
    }
    if (json.has("nResult"))
    {
      this.normalItems.clear();
      JSONObject nResult = json.optJSONObject("nResult");
      // Sets the total that later LOADMORE calls compare against.
      this.normalTotal = nResult.optInt("dispnum");
      if (nResult.has("result"))
      {
        JSONArray array = nResult.optJSONArray("result");
        if (array != null)
        {
          for (int i = 0; i < array.length(); i++)
          {
            SearchItem item = new SearchItem(array.optJSONObject(i));
            this.normalItems.add(item);
          }
          this.normalCount += array.length();
        }
      }
      this.moreNormal = (this.normalCount < this.normalTotal);
      new StringBuilder("nResultPn=").append(this.normalCount);
      new StringBuilder("nResultTotalNum=").append(this.normalTotal);
    }
  }
  
  public final ArrayList getProductItems()
  {
    return this.productItems;
  }
  
  public final ArrayList getAldItems()
  {
    return this.aldItems;
  }
  
  public final ArrayList getNormalItems()
  {
    return this.normalItems;
  }
  
  public final void setQuery(String query)
  {
    this.query = query;
  }
  
  public final String getQuery()
  {
    return this.query;
  }
  
  public final int getPageSize()
  {
    return this.pageSize;
  }
  
  public final int getLoadedCount()
  {
    // The count already received for the list this command pages through; a full load reports 0.
    if (this.command == NetRequestCommand.LOADMORE) {
      return this.normalCount;
    }
    if (this.command == NetRequestCommand.LOADMORE_POLYMERIC) {
      return this.productCount;
    }
    return 0;
  }
  
  public static int getSecondPageSize()
  {
    return 18;
  }
  
  public final boolean hasMoreNormal()
  {
    return this.moreNormal;
  }
  
  public final boolean hasMoreProducts()
  {
    return this.moreProducts;
  }
  
  public final boolean isForeignIp()
  {
    return this.foreignIp;
  }
  
  public final long getTimestamp()
  {
    return this.timestamp;
  }
  
  public final void setTimestamp(long timestamp)
  {
    this.timestamp = timestamp;
  }
  
  public final boolean hasProducts()
  {
    return this.productsFound;
  }
  
  public final void reset()
  {
    // Does not touch query, command, resultType, foreignIp or productsFound; those keep their
    // values until the next parse or setter.
    this.generation++;
    this.productCount = 0;
    this.normalCount = 0;
    this.productTotal = 0;
    this.normalTotal = 0;
    this.moreNormal = false;
    this.moreProducts = false;
    this.aldItems.clear();
    this.productItems.clear();
    this.normalItems.clear();
  }
  
  /** Grows by one at each reset, i.e. for each new search held in this request. */
  public final int getGeneration()
  {
    return this.generation;
  }

  public final String getCreateTime()
  {
    // Construction time in epoch milliseconds as a decimal string; unlike timestamp, it never
    // changes.
    return "" + this.createTime;
  }
}
