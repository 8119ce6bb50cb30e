/*
 * Fragment with a URL field, clear and go buttons and a list of history suggestions. setUrl fills
 * the field and loads history from DatabaseManager into the adapter with the URL as keyword, and
 * UrlTextWatcher refilters as the user types. Picking a suggestion or pressing go reports a URL to
 * the SuggestListener, if one is set. The views exist only after onActivityCreated, so setUrl must
 * come after it.
 */
package unnamed;

import android.os.Bundle;
import android.os.Message;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.tvplay.R;

import java.util.List;

public final class SuggestFragment extends BaseFragment2 {
  private TextView goButton;
  /**
   * Package-visible, as are the fields below, so the click listeners and the text watcher can
   * reach them.
   */
  EditText urlEditText;
  ImageView clearButton;
  SuggestListener listener = null;
  private View rootView = null;
  private String currentUrl = "";
  SuggestAdapter suggestAdapter = new SuggestAdapter();
  private View.OnClickListener clearClickListener = new ClearClickListener(this);
  private TextWatcher urlTextWatcher = new UrlTextWatcher(this);
  private View.OnClickListener goClickListener = new GoClickListener(this);

  public final void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
  }

  public final void setListener(SuggestListener listener)
  {
    this.listener = listener;
  }

  public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
  {
    // The root is kept because onActivityCreated, setListAdapter and getView find the child views
    // through it.
    this.rootView = inflater.inflate(R.layout.browser_suggest_fragment, container, false);
    return this.rootView;
  }

  public final void onActivityCreated(Bundle savedInstanceState)
  {
    super.onActivityCreated(savedInstanceState);
    this.urlEditText = ((EditText)this.rootView.findViewById(R.id.browser_suggest_fragment_url_edittext));
    this.urlEditText.addTextChangedListener(this.urlTextWatcher);
    this.clearButton = ((ImageView)this.rootView.findViewById(R.id.browser_suggest_fragment_clear_input));
    this.clearButton.setOnClickListener(this.clearClickListener);
    this.goButton = ((TextView)this.rootView.findViewById(R.id.browser_suggest_fragment_go_textview));
    this.goButton.setOnClickListener(this.goClickListener);
    setListAdapter(this.suggestAdapter);
  }

  public final void onMessage(Message msg)
  {
  }

  /**
   * Returns the stored root, which is null before onCreateView.
   */
  public final View getView()
  {
    return this.rootView;
  }

  public final void setUrl(String url)
  {
    this.currentUrl = url;
    // Setting the text already fires UrlTextWatcher, which sets the same keyword and notifies the
    // adapter before the history below is loaded.
    this.urlEditText.setText(this.currentUrl);
    List historyList = DatabaseManager.getInstance().getHistory();
    // The history list is replaced on each call, so the suggestions match the database at this
    // moment.
    this.suggestAdapter.setItems(historyList);
    this.suggestAdapter.setFilterKeyword(this.currentUrl);
    this.suggestAdapter.notifyDataSetChanged();
  }

  /**
   * The position indexes the adapter's last filtered list, which is the list the tapped row came
   * from.
   */
  public final void onItemClicked(int position) {
    if (this.listener != null) {
      LocalRecord record = this.suggestAdapter.getSuggestAt(position);
      this.listener.onSuggestSelected(record.url);
    }
  }

  /** The history list of the layout (android:id/list) shows the adapter; a tap picks a row. */
  private void setListAdapter(ListAdapter adapter)
  {
    // The layout must hold a ListView with android.R.id.list, or list is null here.
    ListView list = (ListView)this.rootView.findViewById(android.R.id.list);
    list.setAdapter(adapter);
    list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
      public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        onItemClicked(position);
      }
    });
  }
}
