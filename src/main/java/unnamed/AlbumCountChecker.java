/*
 * Checks favorite albums for newer episode counts on a background thread. startCheck hands a list
 * of VideoItem records to run, which for each record builds a GET to ServerUrls.baseUrl +
 * "/xqsingle/" with worktype, id, site, device and timestamp parameters and sends it through
 * execute. parseResponse then reads id and total_num from the JSON reply, and isUpdated compares
 * them with the stored count. Updated records are flagged, given the new count and passed to
 * AlbumDatabase.deleteRecord. The running flag, the HTTP client and the request are shared by
 * these steps and reset when run ends, after which a favorite_album_list_changed broadcast goes
 * out.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.util.Pair;

import com.baidu.video.VideoApplication;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.HttpVersion;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.params.HttpClientParams;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.client.DefaultHttpRequestRetryHandler;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;
import org.json.JSONObject;

public class AlbumCountChecker
  implements Runnable
{
  /**
   * Used for the common HTTP parameters in execute and for sending the final broadcast in run.
   */
  private Context context = null;
  /**
   * Set by startCheck just before the worker thread starts, then walked by index in run.
   */
  private List pendingAlbums = null;
  /**
   * Keeps checks from overlapping: set under the lock in startCheck and cleared in run's finally
   * block; volatile so the worker's reset is seen by later startCheck calls on other threads.
   */
  private volatile boolean running = false;
  /**
   * Replaced for each request by execute and shut down in run's finally block.
   */
  private DefaultHttpClient httpClient = null;
  private HttpGet request = null;
  private HttpParams httpParams = null;

  public AlbumCountChecker(Context context)
  {
    this.context = context;
  }

  /**
   * Starts one worker thread over albums unless a check is already running, in which case the call
   * returns at once and the new list is dropped.
   */
  public final void startCheck(List albums)
  {
    // The lock is on this checker, so only one call at a time can pass the running check.
    synchronized (this)
    {
      if (this.running)
      	return;
      this.running = true;
      this.pendingAlbums = albums;
      // The thread runs this object's run method, which is what clears running again.
      new Thread(this).start();
      return;
    }
  }

  /**
   * Sends one request with a fresh client: HTTP/1.1, UTF-8 content, 5000 ms connect and read
   * timeouts, compatibility cookies and QueryBuilder's common parameters, retrying up to 3 times,
   * including requests already sent.
   */
  private HttpResponse execute(HttpGet request)
  throws IOException
  {
    this.httpParams = new BasicHttpParams();
    HttpProtocolParams.setVersion(this.httpParams, HttpVersion.HTTP_1_1);
    HttpProtocolParams.setContentCharset(this.httpParams, "utf-8");
    HttpConnectionParams.setConnectionTimeout(this.httpParams, 5000);
    HttpConnectionParams.setSoTimeout(this.httpParams, 5000);
    HttpClientParams.setCookiePolicy(this.httpParams, "compatibility");
    QueryBuilder.applyCommonParams(this.context, this.httpParams);
    // The previous request's client is shut down before it is replaced, so at most one client
    // holds connections at a time.
    if (this.httpClient != null)
      this.httpClient.getConnectionManager().shutdown();
    this.httpClient = new DefaultHttpClient(this.httpParams);
    this.httpClient.setHttpRequestRetryHandler(new DefaultHttpRequestRetryHandler(3, true));
    return this.httpClient.execute(request);
  }

  /**
   * Returns (id, total_num) as strings from the JSON body; optString gives empty strings for
   * missing keys, and any read or parse failure returns null, which run treats as no change.
   */
  private static Pair parseResponse(HttpResponse response)
  {
    Pair result = null;
    Totals.bytesDone = System.currentTimeMillis();
    try
    {
      String entity = DensityUtil.readResponseText(response);
      JSONObject object = new JSONObject(entity);
      String totalNum = object.optString("total_num");
      String id = object.optString("id");
      result = new Pair(id, totalNum);
    }
    catch (Exception e)
    {
      e.printStackTrace();
      Totals.bytesTotal = System.currentTimeMillis();
      String logMessage = "duration = " + (Totals.bytesTotal - Totals.bytesDone);
    }
    return result;
  }

  /**
   * True only when the reply's id equals item.listId and its total_num is strictly greater than
   * item.newest: newest 10 and total_num 12 gives true, 12 and 12 gives false. A non-numeric
   * count, such as the empty string from a missing key, throws NumberFormatException and gives
   * false.
   */
  private static boolean isUpdated(VideoItem item, Pair responsePair)
  {
    try
    {
      AlbumCountChecker.class.getName();
      String logMessage = "resp---id=" + (String)responsePair.first + "===totalNum=" + (String)responsePair.second;
      int newestCount = Integer.parseInt(item.newest);
      int totalNum = Integer.parseInt((String)responsePair.second);
      if ((item.listId.equals(responsePair.first)) && (totalNum > newestCount))
      	return true;
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
    return false;
  }

  /**
   * Checks each pending album in order; an exception stops the loop for the remaining albums, but
   * the finally block still frees the client and clears running, and the broadcast is sent either
   * way.
   */
  public void run()
  {
    try
    {
      int i = 0;
      while (true)
      {
        if (i >= this.pendingAlbums.size())
        	break;
        VideoItem albumInfo = (VideoItem)this.pendingAlbums.get(i);
        AlbumCountChecker.class.getName();
        String logMessage = "album---id=" + albumInfo.listId + "===totalNum=" + albumInfo.newest;
        String category = "";
        // Category codes 1 to 4 choose the worktype value, for example 2 sends the tv play value;
        // any other code sends worktype as an empty string.
        switch (albumInfo.category) 
        {
	        case 1:
	        	category = "adnativemovie";
	        	break;
	        case 2:
	        	category = "adnativetvplay";
	        	break;
	        case 3:
	        	category = "adnativetvshow";
	        	break;
	        case 4:
	        	category = "adnativecomic";
	              break;
        }
          List params = new ArrayList();
          params.add(new BasicNameValuePair("worktype", category));
          params.add(new BasicNameValuePair("id", albumInfo.listId));
          params.add(new BasicNameValuePair("site", albumInfo.site));
          // The path ends with '/', so unless ServerUrls.baseUrl contains '?' the '?' branch below
          // is taken, giving
          // base/xqsingle/?worktype=...&id=...&site=...&mtj_cuid=...&mtj_timestamp=....
          String currentUrl = ServerUrls.baseUrl + "/xqsingle/";
          StringBuilder urlBuilder = new StringBuilder(currentUrl);
          List queryParams = new ArrayList();
          if (params.size() > 0)
          	queryParams.addAll(params);
          // The two mtj entries are added on every pass, so queryParams is never empty and the
          // size check below always passes.
          queryParams.add(new BasicNameValuePair("mtj_cuid", UrlUtils.encode(StatisticsReporter.getDeviceId(VideoApplication.getInstance().getApplicationContext()))));
          queryParams.add(new BasicNameValuePair("mtj_timestamp", String.valueOf(System.currentTimeMillis())));
          if (queryParams.size() != 0)
          {
            if (currentUrl.endsWith("?"))
            {
              urlBuilder.append(QueryBuilder.toQueryString(queryParams));
            }
            else if (currentUrl.indexOf('?') != -1)
            {
              urlBuilder.append("&").append(QueryBuilder.toQueryString(queryParams));
            }
            else if (currentUrl.endsWith("/"))
            {
              urlBuilder.append("?").append(QueryBuilder.toQueryString(queryParams));
            }
            else
            {
              urlBuilder.append("/").append("?").append(QueryBuilder.toQueryString(queryParams));
            }
          }
          this.request = new HttpGet(urlBuilder.toString());
          // Asks for a gzip body and sends a fixed User-Agent string.
          this.request.addHeader("Accept-Encoding", "gzip");
          this.request.addHeader("User-Agent", "bdvideo_android_phone");
          HttpResponse response = execute(this.request);
          Pair respPair = parseResponse(response);
          if (respPair != null)
          {
            boolean updated = isUpdated(albumInfo, respPair);
            if (updated)
            {
              // The record is changed in memory, with haveNew set and the new count stored, before
              // it is passed to AlbumDatabase.deleteRecord.
              albumInfo.haveNew = true;
              albumInfo.newest = ((String)respPair.second);
              AlbumDatabase.getInstance().deleteRecord(albumInfo);
            }
          }
        i += 1;
      }
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
    finally
    {
      if (this.httpClient != null)
      {
        this.httpClient.getConnectionManager().shutdown();
        this.httpClient = null;
      }
      // Cleared in finally so that a failed run still lets a later startCheck start a new check.
      this.running = false;
    }
    // Sent after every run, whether or not any album changed or the loop failed;
    // AlbumUpdateReceiver listens for this action.
    Intent intent = new Intent("favorite_album_list_changed");
    this.context.sendBroadcast(intent);
  }
}
