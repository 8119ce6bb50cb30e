/*
 * List adapter that shows history records whose URL contains the current keyword. setItems and
 * setFilterKeyword only store values; the filtered list is rebuilt each time getCount runs, and
 * getItem, getSuggestAt and getView index into that list, so positions are valid only after
 * getCount has run with the same items and keyword.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.baidu.tvplay.R;

import java.util.ArrayList;
import java.util.List;

public final class SuggestAdapter extends BaseAdapter {
  private List items = null;
  private List filteredItems = new ArrayList();
  private String filterKeyword;
  
  public final Object getItem(int position)
  {
    return getSuggestAt(position);
  }

  // rebuilds the filtered list from the records containing the keyword
  public final int getCount()
  {
    if (this.items == null)
      return 0;
    this.filteredItems.clear();
    int j = this.items.size();
    for (int k = 0; ; k++)
    {
      if (k >= j)
      	return this.filteredItems.size();
      LocalRecord record = (LocalRecord) this.items.get(k);
      // A null keyword matches nothing, while an empty keyword matches every record with a URL;
      // null records and null URLs are skipped.
      if ((record != null) && (record.url != null) && (this.filterKeyword != null) && (record.url.contains(this.filterKeyword)))
        this.filteredItems.add(record);
    }
  }

  public final LocalRecord getSuggestAt(int position)
  {
    return (LocalRecord)this.filteredItems.get(position);
  }

  public final long getItemId(int position)
  {
    return 0L;
  }

  public final View getView(int position, View convertView, ViewGroup vg)
  {
    SuggestViewHolder holder;
    // Each row is inflated once and keeps its holder in the view tag, so reused rows skip the
    // findViewById calls.
    if (convertView == null)
    {
      holder = new SuggestViewHolder();
      convertView = LayoutInflater.from(vg.getContext()).inflate(R.layout.browser_suggest_item, null);
      holder.titleView = ((TextView)convertView.findViewById(R.id.browser_suggest_item_title_textview));
      holder.urlView = ((TextView)convertView.findViewById(R.id.browser_suggest_item_url_textview));
      convertView.setTag(holder);
    }
    else
    	holder = (SuggestViewHolder)convertView.getTag();
    LocalRecord record = (LocalRecord)this.filteredItems.get(position);
    holder.titleView.setText(record.title);
    holder.urlView.setText(record.url);
    return convertView;
  }

  public final void setItems(List list)
  {
    this.items = list;
  }

  public final void setFilterKeyword(String keyword)
  {
    this.filterKeyword = keyword;
  }
}
