/*
 * Shows one SearchRequest's results in two tabbed lists: a product list and a plain result list.
 * Each list has its own local item list, adapter and load-more footer. onCreateView builds the
 * views and listeners once and keeps rootView. onActivityCreated copies the request's items in
 * when the request or its generation changed, then resets the tab and scroll position. Scroll
 * listeners ask polymericLoader for more pages, and handler messages 1 and 2 carry the outcome
 * back to handleResult.
 */
package unnamed;

import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.net.HttpCallBack;
import com.baidu.tvplay.R;

import java.util.LinkedList;
import java.util.List;

public class SearchResultFragment extends BaseFragment2
        implements View.OnClickListener {
    static final String TAG = SearchResultFragment.class.getSimpleName();

    /**
     * Shared with the scroll and click listeners, which read its more-results flags and set its
     * command. A request passed to setRequest is picked up by the next onActivityCreated.
     */
    SearchRequest request = new SearchRequest();
    /**
     * Identity and generation of the request the lists were last filled from. onActivityCreated
     * compares both against the current request.
     */
    private SearchRequest shownRequest;
    private int shownGeneration = -1;
    /**
     * Both lists are final and handed to the adapters by reference. They are cleared and appended
     * to in place.
     */
    private final List polymericItems = new LinkedList();
    final List normalItems = new LinkedList();

    /**
     * Serves load-more for both tabs. Its loading flag is what keeps the scroll listeners from
     * submitting while a load runs.
     */
    PolymericSearchLoader polymericLoader;

    private Animation slideInFromLeft;
    private Animation slideOutToLeft;
    private Animation slideInFromRight;
    private Animation slideOutToRight;
    private TextView polymericTab;
    private TextView normalTab;
    ListView polymericList;
    ListView normalList;
    private LoadMoreView polymericFooter;
    LoadMoreView normalFooter;
    private VideoGridAdapter polymericAdapter;
    ResultListAdapter normalAdapter;
    private ItemActionListener polymericItemListener = new ResultItemActionListener(this);
    private AdapterView.OnItemClickListener normalItemClickListener = new NormalItemClickListener(this);
    private AbsListView.OnScrollListener polymericScrollListener = new PolymericScrollListener(this);
    private AbsListView.OnScrollListener normalScrollListener = new NormalScrollListener(this);

    /**
     * Codes 1 and 2 match those PolymericSearchCallback sends; any other code is ignored here.
     */
    @Override
    public final void onMessage(Message msg) {
        switch (msg.what) {
            case 1:
                handleResult(true, (HttpCallBack.EXCEPTION_TYPE) msg.obj);
                break;
            case 2:
                handleResult(false, (HttpCallBack.EXCEPTION_TYPE) msg.obj);
                break;
            default:
        }
    }

    public final void setRequest(SearchRequest request) {
        this.request = request;
    }

    /**
     * Returns null when there is no container. Loaders, adapters, views and listeners are built
     * only while rootView is null, so a later call reuses them. Footers are added before
     * setAdapter, which older ListView versions require, and start hidden.
     */
    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view;
        if (container == null)
            view = null;
        else {
            if (this.rootView == null) {
                this.polymericLoader = new PolymericSearchLoader(this.context, this.handler);
                this.normalAdapter = new ResultListAdapter(this.context, this.normalItems);
                this.polymericAdapter = new VideoGridAdapter(this.context, this.polymericItems);
                this.slideInFromLeft = AnimationUtils.loadAnimation(this.context, R.anim.in_from_left);
                this.slideOutToLeft = AnimationUtils.loadAnimation(this.context, R.anim.out_to_left);
                this.slideInFromRight = AnimationUtils.loadAnimation(this.context, R.anim.in_from_right);
                this.slideOutToRight = AnimationUtils.loadAnimation(this.context, R.anim.out_to_right);
                this.rootView = (ViewGroup) this.activity2.getLayoutInflater().inflate(R.layout.search_polymeric_frame, null);
                this.polymericFooter = new LoadMoreView(this.context);
                this.normalFooter = new LoadMoreView(this.context);
                this.polymericTab = (TextView) this.rootView.findViewById(R.id.tab_all_result);
                this.normalTab = (TextView) this.rootView.findViewById(R.id.tab_normal_result);
                this.polymericList = (ListView) this.rootView.findViewById(R.id.polymeric_result);
                this.normalList = (ListView) this.rootView.findViewById(R.id.normal_result);
                this.polymericFooter.setVisibility(View.GONE);
                this.polymericList.addFooterView(this.polymericFooter, null, true);
                this.polymericList.setAdapter(this.polymericAdapter);
                this.normalFooter.setVisibility(View.GONE);
                this.normalList.addFooterView(this.normalFooter, null, true);
                this.normalList.setAdapter(this.normalAdapter);
                this.polymericTab.setText(R.string.search_polymeric_result);
                this.polymericAdapter.setItemListener(this.polymericItemListener);
                this.normalList.setOnItemClickListener(this.normalItemClickListener);
                this.polymericList.setOnScrollListener(this.polymericScrollListener);
                this.normalList.setOnScrollListener(this.normalScrollListener);
                this.polymericTab.setOnClickListener(this);
                this.normalTab.setOnClickListener(this);
            }
            view = super.onCreateView(inflater, container, savedInstanceState);
        }
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The lists are refilled only for another request or a new search, so reattaching keeps
        // earlier pages and does not duplicate rows.
        if (this.shownRequest != this.request || this.shownGeneration != this.request.getGeneration()) {
            this.polymericItems.clear();
            this.normalItems.clear();
            this.polymericItems.addAll(this.request.getProductItems());
            this.normalItems.addAll(this.request.getNormalItems());
            this.shownRequest = this.request;
            this.shownGeneration = this.request.getGeneration();
        }
        this.polymericAdapter.notifyDataSetChanged();
        this.normalAdapter.notifyDataSetChanged();
        // Switches without animation, so reattaching lands on the product tab. It does nothing if
        // that list is already visible.
        this.selectPolymericTab(false);
        // Posted, so it runs after this method returns and after the data-change notifications
        // above.
        this.handler.post(new ResetSelectionTask(this));
        // An empty list hides its footer. Otherwise the footer gets the item count and whether
        // more pages remain.
        if (this.polymericItems.size() == 0) {
            this.polymericFooter.setVisibility(View.GONE);
        } else {
            this.polymericFooter.showLoadState(this.polymericItems.size(), this.request.hasMoreProducts());
        }

        if (this.normalItems.size() == 0) {
            this.normalFooter.setVisibility(View.GONE);
        } else {
            this.normalFooter.showLoadState(this.normalItems.size(), this.request.hasMoreNormal());
        }
    }

    /**
     * Acts only when the product list is hidden, so a repeated tap neither changes selection nor
     * replays the slide animation.
     */
    private void selectPolymericTab(boolean hasAnimation) {
        if (this.polymericList.getVisibility() != View.VISIBLE) {
            this.polymericTab.setSelected(true);
            this.normalTab.setSelected(false);
            this.polymericList.setVisibility(View.VISIBLE);
            this.normalList.setVisibility(View.GONE);
            if (hasAnimation) {
                this.polymericList.startAnimation(this.slideInFromLeft);
                this.normalList.startAnimation(this.slideOutToRight);
            }
        }
    }

    /**
     * On success, the request's product and plain items are appended to the local lists and both
     * footers are updated with the new counts and more-results flags. On failure every exception
     * case falls through without action.
     */
    private void handleResult(boolean success, HttpCallBack.EXCEPTION_TYPE exception) {
        if (success) {
            this.polymericItems.addAll(this.request.getProductItems());
            this.normalItems.addAll(this.request.getNormalItems());
            this.polymericAdapter.notifyDataSetChanged();
            this.normalAdapter.notifyDataSetChanged();

            this.polymericFooter.showLoadState(this.polymericItems.size(), this.request.hasMoreProducts());
            this.normalFooter.showLoadState(this.normalItems.size(), this.request.hasMoreNormal());
        } else {
            switch (exception) {
                case NET_EXCEPTION:
                    break;
                default:
                    break;
            }
        }

    }

    /**
     * The plain tab acts only while its list is hidden and always animates: the product list
     * leaves to the left while the plain list enters from the right.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tab_all_result:
                selectPolymericTab(true);
                break;
            case R.id.tab_normal_result:
                if (this.normalList.getVisibility() != View.VISIBLE) {
                    this.polymericTab.setSelected(false);
                    this.normalTab.setSelected(true);
                    this.polymericList.setVisibility(View.GONE);
                    this.normalList.setVisibility(View.VISIBLE);
                    this.polymericList.startAnimation(this.slideOutToLeft);
                    this.normalList.startAnimation(this.slideInFromRight);
                }
                break;
        }
    }

    /** The search screen this result list belongs to. */
    Navigator getNavigator() {
        // The parent fragment must implement Navigator; any other non-null parent makes this cast
        // throw ClassCastException.
        return (Navigator) parentFragment;
    }
}
