/*
 * Supplies the single tab-bar row of the result list. It holds two tab views tagged with the
 * normal and hot tab strings, and draws the one matching currentTab as selected. Their click
 * handlers update currentTab and pass the click to tabClickListener, which the fragment sets so it
 * can switch content.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.baidu.tvplay.R;

public class SearchTabAdapter extends BaseAdapter {
    static final String TAG = SearchTabAdapter.class
            .getSimpleName();

    Context context;
    String currentTab;
    View.OnClickListener tabClickListener;
    private LayoutInflater inflater;

    public SearchTabAdapter(Context context) {
        this.context = context;
        this.inflater = (LayoutInflater) this.context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Starts on the hot tab, matching the fragment's first switchTab call.
        this.currentTab = SearchResultFragment2.TAG_HOT;
    }

    public final void setTabClickListener(View.OnClickListener tabClickListener) {
        this.tabClickListener = tabClickListener;
    }

    @Override
    public int getCount() {
        // Always one row. The fragment's click-position math relies on this count.
        return 1;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TabViewHolder holder;
        // A view is reused only when it carries a TabViewHolder tag set here. Any other view is
        // inflated fresh.
        if (convertView != null && convertView.getTag() instanceof TabViewHolder) {
            holder = (TabViewHolder) convertView.getTag();
        } else {
            convertView = inflater.inflate(R.layout.search_tab_view, null);
            holder = new TabViewHolder(this);
            holder.normalTab = (TextView) convertView
                    .findViewById(R.id.tab_normal_result);
            // The tags serve as the tab identity read by the click handlers and by switchTab.
            holder.normalTab.setTag(SearchResultFragment2.TAG_NORMAL);
            holder.allTab = (TextView) convertView.findViewById(R.id.tab_all_result);
            holder.allTab.setTag(SearchResultFragment2.TAG_HOT);
            convertView.setTag(holder);
        }

        // Fresh listeners are attached on every bind, reused views included.
        holder.normalTab.setOnClickListener(new OtherTabClickListener(this));
        holder.allTab.setOnClickListener(new HotTabClickListener(this));

        // currentTab decides which tab is drawn selected on each bind.
        if (currentTab.equals(SearchResultFragment2.TAG_NORMAL)) {
            holder.normalTab.setSelected(true);
            holder.allTab.setSelected(false);
        } else {
            holder.normalTab.setSelected(false);
            holder.allTab.setSelected(true);
        }

        return convertView;
    }
}
