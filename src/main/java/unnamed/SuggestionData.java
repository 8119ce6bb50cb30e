/*
 * Replaces its suggestion strings with the s array of each parsed object. Without that key the
 * list ends empty, and a non-array s throws after the list is cleared.
 */
package unnamed;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class SuggestionData
{
  public String query;
  public ArrayList suggestions = new ArrayList();
  
  public final void parse(JSONObject json)
    throws JSONException
  {
    this.suggestions.clear();
    if (json.has("s"))
    {
      JSONArray array = json.getJSONArray("s");
      int i = 0;
      while (i < array.length())
      {
        String suggestion = array.getString(i);
        this.suggestions.add(suggestion);
        i += 1;
      }
    }
  }
}
