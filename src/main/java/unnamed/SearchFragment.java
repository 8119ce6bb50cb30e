/*
 * Drives the search screen: a keyword input, a floating hot-word flow, a suggestion list and a
 * frame holding one of two result fragments. The dataLoader is given the fragment's handler, and
 * onMessage maps its codes: 1 and 2 to a finished result request, 3 and 4 to hot words, 5 and 6 to
 * suggestions, -1 to a delayed suggestion request queued by SearchTextWatcher and -10000 to the
 * attach callback posted on resume. The listener classes call back into search(), hideKeyboard and
 * setSuggestVisible and share keywordInput, suggestEnabled and inputCleared with them.
 * onCreateView builds every view and helper, so the lifecycle methods that follow rely on it
 * having run with a container.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.FragmentTransaction;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.net.HttpCallBack.EXCEPTION_TYPE;
import com.baidu.tvplay.R;
import com.baidu.video.browser.BrowserHomeActivity;
import com.baidu.video.model.NetRequestCommand;
import com.baidu.video.ui.VideoActivity;
import com.baidu.video.ui.widget.ErrorView;
import com.baidu.video.ui.widget.KeywordsFlow;

public class SearchFragment extends BaseFragment
        implements View.OnClickListener, Navigator {

    static final String TAG = SearchFragment.class.getSimpleName();

    /**
     * One request object, passed to both result fragments in onCreateView; search() resets and
     * refills it in place instead of replacing it.
     */
    private SearchRequest searchRequest;
    private SuggestionPresenter dataLoader;
    /**
     * Shown when a search finds no products.
     */
    private SearchResultFragment2 tvFragment;
    /**
     * Shown when the request reports products.
     */
    private SearchResultFragment showFragment;
    /**
     * The result fragment now in the frame, or null; search() and onBackPressed remove it and
     * clear this.
     */
    private BaseFragment currentFragment;

    private View titleBackButton;
    EditText keywordInput;
    Button clearButton;
    private Button searchButton;
    KeywordsFlow hotwordFlow;
    private ListView suggestList;
    private ErrorView errorView;
    private SearchSuggestAdapter suggestionAdapter;

    /**
     * Filled by requestSources in onActivityCreated; its hints feed the hot-word flow and its
     * hintMap turns a tapped word into the query searched.
     */
    SearchHintList hotSearchData;
    /**
     * Shared with the suggestion adapter and passed to every suggestion request, so the list reads
     * each reply in place.
     */
    SuggestionData suggestionData;
    private Animation inAnimation;
    private Animation outAnimation;
    private Animation fadeOutAnimation;
    /**
     * Whether suggestion replies are shown; search() turns it off so a late reply can't reopen the
     * list, and the next non-empty edit turns it on again.
     */
    boolean suggestEnabled;
    // Set while the input is empty, so the next typed character still asks for suggestions;
    // search() clears it, so the text it sets right after a pick asks for none.
    boolean inputCleared;

    private TextView.OnEditorActionListener editorActionListener;
    private TextWatcher textWatcher;
    private OnKeywordClickListener keywordClickListener;
    private OnFlingCompleteListener flingListener;
    private AbsListView.OnScrollListener scrollListener;
    private AdapterView.OnItemClickListener itemClickListener;

    public SearchFragment() {
        this.searchRequest = new SearchRequest();
        this.suggestEnabled = true;
        this.editorActionListener = new SearchEditorActionListener(this);
        this.textWatcher = new SearchTextWatcher(this);
        this.keywordClickListener = new KeywordClickListener(this);
        this.flingListener = new HotwordFlingListener(this);
        this.scrollListener = new SuggestScrollListener(this);
        this.itemClickListener = new SuggestItemClickListener(this);
    }

    /**
     * Runs on the fragment's handler, so each branch touches the views on the thread that owns the
     * handler.
     */
    @Override
    public final void onMessage(Message msg) {
        switch (msg.what) {
            // Posted by onResume: tells the base class's listener, if one is set, that this
            // fragment is attached.
            case -10000:
                if (listener != null) {
                    listener.onAttached(this);
                }
                break;
            // Arrives 100 ms after the last edit, since SearchTextWatcher removes and re-posts it
            // on each change; the text is read again here and empty text sends nothing.
            case -1:
                String keyword = this.keywordInput.getText().toString();
                if (!StringUtils.isEmpty(keyword)) {
                    this.dataLoader.startRequestSuggestion(keyword, this.suggestionData);
                }
                break;
            // 1 and 2 end a result request; obj carries the failure kind, which only the failure
            // branch reads.
            case 1:
                this.onRefreshSearchFinished(true, (EXCEPTION_TYPE) msg.obj);
                break;
            case 2:
                this.onRefreshSearchFinished(false, (EXCEPTION_TYPE) msg.obj);
                break;
            case 3:
                this.onHotSearchFinished(true);
                break;
            case 4:
                this.onHotSearchFinished(false);
                break;
            case 5:
                this.onSuggestionFinished(true);
                break;
            case 6:
                this.onSuggestionFinished(false);
                break;
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater,
                                   ViewGroup container,
                                   Bundle savedInstanceState) {
        View view = null;

        // Without a container nothing is built and null is returned.
        if (container != null) {
            // Fragments, helpers, animations and views are built only while rootView is null, so a
            // later call reuses them and the listeners are not attached twice.
            if (this.rootView == null) {
                this.tvFragment = new SearchResultFragment2();
                this.tvFragment.setSearchResult(this.searchRequest);
                this.showFragment = new SearchResultFragment();
                this.showFragment.setRequest(this.searchRequest);
                this.dataLoader = new SuggestionPresenter(this.context, this.handler);
                this.hotSearchData = new SearchHintList();
                this.suggestionData = new SuggestionData();
                this.inAnimation = AnimationUtils.loadAnimation(this.context,
                        R.anim.in_from_top_v);
                this.outAnimation = AnimationUtils.loadAnimation(this.context,
                        R.anim.out_to_top_v);
                this.fadeOutAnimation = AnimationUtils.loadAnimation(this.context,
                        R.anim.fade_out);
                // ADJUST_PAN pans the window to keep the focused input above the keyboard instead
                // of resizing the layout.
                this.activity2.getWindow().setSoftInputMode(
                        WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
                this.rootView = ((ViewGroup)this.activity2.getLayoutInflater().
                        inflate(R.layout.search_frame, null));
                this.titleBackButton = this.rootView.findViewById(R.id.titlebar_back);
                this.keywordInput = ((EditText)this.rootView.findViewById(R.id.keyworkd_text));
                this.clearButton = ((Button)this.rootView.findViewById(R.id.keyworkd_clear));
                this.searchButton = ((Button)this.rootView.findViewById(R.id.search_button));
                this.hotwordFlow = ((KeywordsFlow)this.rootView.findViewById(R.id.hotword_area));
                this.suggestList = ((ListView)this.rootView.findViewById(R.id.suggest_list));
                this.errorView = ((ErrorView)this.rootView.findViewById(R.id.error_view));
                // Typed keywords are capped at 64 characters.
                this.keywordInput.setFilters(new InputFilter[] {
                        new InputFilter.LengthFilter(64)
                });
                this.suggestionAdapter = new SearchSuggestAdapter(this.context, this.suggestionData);
                this.suggestList.setAdapter(this.suggestionAdapter);
                this.suggestList.setOnItemClickListener(this.itemClickListener);
                this.suggestList.setOnScrollListener(this.scrollListener);
                this.keywordInput.setOnEditorActionListener(this.editorActionListener);
                this.keywordInput.addTextChangedListener(this.textWatcher);
                this.titleBackButton.setOnClickListener(this);
                this.clearButton.setOnClickListener(this);
                this.searchButton.setOnClickListener(this);
                this.hotwordFlow.setOnItemClickListener(this.keywordClickListener);
                this.hotwordFlow.setOnFlingListener(this.flingListener);
                this.errorView.setOnClickListener(new ErrorRetryClickListener(this));
            }
            view = super.onCreateView(inflater, container, savedInstanceState);
            }
        return view;
    }

    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after onCreateView has made dataLoader; the hot-word reply comes back as code 3 or
        // 4 and starts the flow on success.
        this.dataLoader.requestSources(this.hotSearchData);
    }

    @Override
    public final void onResume() {
        super.onResume();
        // The attach callback is posted rather than called, so it runs on a later turn of the
        // handler.
        this.handler.sendEmptyMessage(-10000);
        // The flow resumes only while visible; onPause stops it in every case.
        if (this.hotwordFlow.getVisibility() == View.VISIBLE) {
            this.hotwordFlow.startFlow();
        }
    }

    @Override
    public final void onPause() {
        super.onPause();
        this.hotwordFlow.stopFlow();
    }

    @Override
    public final void onStart() {
        super.onStart();
    }

    /**
     * An empty keyword only shows a warning. Otherwise any shown result fragment is removed, the
     * request is reset and reloaded, and the search is logged as hot-word or typed.
     */
    void search(String keyword, boolean fromHotword) {
        if (StringUtils.isEmpty(keyword)) {
            Toast.makeText(this.activity2.getApplicationContext(),
                    getString(R.string.search_empty_keywords_warning),
                    Toast.LENGTH_SHORT).show();
        } else {
            // Suggestions are switched off first, so a late suggestion reply can't reopen the list
            // over the results and callers can set the input text without queuing a request.
            this.suggestEnabled = false;
            this.inputCleared = false;
            hideKeyboard(this.keywordInput);
            // The old result fragment goes before the reload so stale results are not shown while
            // loading.
            if (this.currentFragment != null) {
                getChildFragmentManager().beginTransaction().
                        remove(this.currentFragment).commit();
                this.currentFragment = null;
            }
            showLoadingDefault();
            this.errorView.setVisibility(View.GONE);
            // The reply to this load arrives as code 1 or 2 and picks the fragment to show.
            this.searchRequest.reset();
            this.searchRequest.setQuery(keyword);
            this.searchRequest.setCommand(NetRequestCommand.LOAD);
            this.dataLoader.startRequestDetail(this.searchRequest);
            // The flag only picks the statistic sent: an item click with code 10050, or a keyword
            // search.
            if (fromHotword) {
                StatsHelper.getInstance();
                StatsHelper.reportItemClick(this.context, 10050, "search", keyword);
            } else {
                StatsHelper.getInstance();
                StatsHelper.reportKeywordSearch(this.context, keyword);
            }
        }
    }

    //hide the soft keyboard if it is active for the given field
    boolean hideKeyboard(EditText editText) {
        // Returns true only when the keyboard was serving this field and hiding it succeeded; a
        // null field returns false.
        if (editText == null) {
            return false;
        }
        InputMethodManager imm = (InputMethodManager) this.activity2.getSystemService(
                Context.INPUT_METHOD_SERVICE);
        // isActive limits hiding to when this field is the input method's target, so a keyboard
        // serving another view is left open.
        if (imm != null && imm.isActive(editText)) {
            return imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
        }
        return false;
    }

    void setSuggestVisible(boolean visible, boolean animated) {
        // Acts only on a change, so the animation doesn't replay: a shown list asked to show again
        // is left as it is.
        if ((this.suggestList.getVisibility() == View.VISIBLE) != visible) {
            if (visible) {
                this.suggestList.setVisibility(View.VISIBLE);
                if (animated) {
                    this.suggestList.startAnimation(this.inAnimation);
                }
            } else {
                this.suggestList.setVisibility(View.GONE);
                if (animated) {
                    this.suggestList.startAnimation(this.outAnimation);
                }
            }
        }
    }

    private void onHotSearchFinished(boolean successed) {
        String str = TAG;
        String str1 = "onHotSearchFinished." + successed;
        if (successed) {
            str = TAG;
            str1 = "mHotSearchs.len=" + this.hotSearchData.hints.size();
            // On success the flow gets the hints and starts; a failure leaves it unchanged.
            this.hotwordFlow.setHotTopics(this.hotSearchData.hints);
            this.hotwordFlow.startFlow();
        }
    }

    private void onSuggestionFinished(boolean successed) {
        // Replies are dropped while suggestEnabled is false, that is, from a search until the next
        // non-empty edit.
        if (successed && suggestEnabled) {
            // The list opens for one or more suggestions and closes for zero; the adapter gets the
            // query the reply was for.
            setSuggestVisible(this.suggestionData.suggestions.size() > 0, true);
            this.suggestionAdapter.setKeyword(this.suggestionData.query);
            this.suggestionAdapter.notifyDataSetChanged();
        }
    }

    private void onRefreshSearchFinished(boolean successed, EXCEPTION_TYPE e) {
        String str = TAG;
        // The loading view fades out on success and failure alike.
        this.hideLoadingWithAnimation(this.fadeOutAnimation);
        if (successed) {
            // Products send the result to showFragment, otherwise tvFragment; a fragment already
            // visible is not swapped in again.
            if (this.searchRequest.hasProducts()) {
                if (!this.showFragment.isVisible()) {
                    FragmentTransaction ft = getChildFragmentManager().beginTransaction();
                    ft.replace(R.id.search_result_frame_container, this.showFragment);
                    // commitAllowingStateLoss lets the swap run even if the reply arrives after
                    // the state was saved, where commit would throw.
                    ft.commitAllowingStateLoss();
                    this.currentFragment = this.showFragment;
                }
            } else if (!this.tvFragment.isVisible()) {
                FragmentTransaction ft = getChildFragmentManager().beginTransaction();
                ft.replace(R.id.search_result_frame_container, this.tvFragment);
                ft.commitAllowingStateLoss();
                this.currentFragment = this.tvFragment;
            }
            // The hot-word flow stops once results are shown; onBackPressed starts it again when
            // they are removed.
            this.hotwordFlow.stopFlow();
        } else {
            // A network failure shows the error view, whose full retry runs the search again; any
            // other failure only shows a toast.
            switch (e) {
                case NET_EXCEPTION:
                    str = TAG;
                    this.errorView.showNetError();
                    break;
                default:
                    Toast.makeText(this.context,
                            getString(R.string.net_error),
                            Toast.LENGTH_LONG).show();
            }
        }
        // Any reply closes the suggestion list without animation.
        this.setSuggestVisible(false, false);
    }

    @Override
    protected final void onViewClicked(View view) {
        String str = null;
        // The view's tag must be an Integer id; its value picks the retry action.
        switch ((Integer) view.getTag()) {
            // Searches the current text again; search() has hidden the error view already.
            case R.id.btn_full_retry:
                str = TAG;
                this.search(this.keywordInput.getText().toString(), false);
                this.errorView.setVisibility(View.GONE);
                break;
            // Only hides the error view and searches nothing.
            case R.id.btn_bottom_retry:
                str = TAG;
                this.errorView.setVisibility(View.GONE);
                break;
        }
    }

    @Override
    public void onClick(View view) {
        String str = null;
        // Dispatches on the clicked view's id: back, search button or clear.
        switch (view.getId()) {
            case R.id.titlebar_back:
                this.getHostActivity().onBackPressed();
                break;
            case R.id.search_button:
                str = TAG;
                this.search(this.keywordInput.getText().toString(), false);
                break;
            case R.id.keyworkd_clear:
                str = TAG;
                // Clearing the text makes SearchTextWatcher hide the suggestions and set
                // inputCleared.
                this.keywordInput.setText("");
                break;
        }
    }

    /**
     * Returns true when back was consumed: first by closing suggestions, then by the result
     * fragment or by removing it. Returns false when nothing was open.
     */
    @Override
    public final boolean onBackPressed() {
        boolean flag = true;
        if (this.suggestList.getVisibility() == View.VISIBLE) {
            setSuggestVisible(false, true);
        } else if (currentFragment != null) {
            // The result fragment handles back first; only if it declines is it removed with a
            // slide-out, and the hot-word flow stopped when results came is started again.
            if (!this.currentFragment.onBackPressed()) {
                FragmentTransaction ft = getChildFragmentManager().beginTransaction();
                ft.setCustomAnimations(0, R.anim.out_to_right);
                ft.remove(this.currentFragment).commit();
                this.currentFragment = null;
                this.hotwordFlow.startFlow();
            }
        } else {
            // Returning false leaves back to the host.
            flag = false;
        }
        return flag;
    }

    /** A title to play from the web: the media center searches it. */
    @Override
    public void openVideo(String title) {
        startActivity(new Intent(this.activity2, BrowserHomeActivity.class).putExtra("searchKey", title));
    }

    @Override
    public void openCategory(String id, int category) {
        // A category opens the same detail screen, with category as the type.
        openDetail(id, category);
    }

    @Override
    public void searchTitle(String title) {
        // Searching before setting the text keeps suggestEnabled false during the change, so no
        // suggestion request is queued.
        search(title, false);
        this.keywordInput.setText(title);
    }

    @Override
    public void openDetail(String id, int type) {
        ((VideoActivity) this.activity2).openVideoDetail(id, type);
    }

    /** A web page: the in-app browser opens it. */
    @Override
    public void openUrl(String url) {
        startActivity(new Intent(this.activity2, BrowserHomeActivity.class).putExtra("video_url", url));
    }
}
