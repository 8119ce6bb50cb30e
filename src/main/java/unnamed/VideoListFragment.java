/*
 * Shows one channel's video list with a pull-to-refresh grid, an order bar and a collapsible
 * filter panel. The view and listeners are built once in onCreateView. Requests go through
 * VideoListLoader, whose callbacks post numbered messages to this fragment's handler. onMessage
 * routes them: 0 fills orders and filters from the shared query, 1 and 2 end a refresh, and 3 and
 * 4 end a load-more. The query is shared with the listeners and the loader, and its video list is
 * copied into videos, the list the adapter shows.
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
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.baidu.net.HttpCallBack.EXCEPTION_TYPE;
import com.baidu.tvplay.R;
import com.baidu.video.ui.VideoActivity;
import com.baidu.video.ui.widget.ChannelTitleBar;
import com.baidu.video.ui.widget.ErrorView;
import com.baidu.video.ui.widget.FilterView;
import com.baidu.video.ui.widget.OrderView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * The VideoListFragment Class.
 *
 */
public class VideoListFragment extends BaseFragment {
    /**
     * 排序队列.
     */
    final List orders = new ArrayList();
    /**
     * TAG.
     */
    static final String TAG = VideoListFragment.class.getSimpleName();
    /**
     * activity.
     */
    VideoActivity activity;
    /**
     * cacheStore.
     */
    private PlayerSettings cacheStore;
    /**
     * channelId.
     */
    String channelId;
    /**
     * channelType.
     */
    int channelType;
    /**
     * filterShown.
     */
    boolean filterShown = false;
    /**
     * filterView.
     */
    private FilterView filterView;
    /**
     * footerView.
     */
    private LoadMoreView footerView;
    /**
     * listView.
     */
    private ListView listView;
    /**
     * orderView.
     */
    private OrderView orderView;
    /**
     * query.
     */
    final VideoListState query = new VideoListState();
    /**
     * refreshListView.
     */
    PullToRefreshListView refreshListView;
    /**
     * showTitleBar.
     */
    private boolean showTitleBar = true;
    /**
     * slideInAnim.
     */
    private Animation slideInAnim;
    /**
     * slideOutAnim.
     */
    private Animation slideOutAnim;
    /**
     * titleBar.
     */
    private ChannelTitleBar titleBar;
    /**
     * videoListLoader.
     */
    private VideoListLoader videoLoader;
    /**
     * 视频列表数据.
     */
    private final List videos = new LinkedList();
    /**
     * filters.
     */
    private final List filters = new ArrayList();
    /**
     * titleBarListener.
     */
    private View.OnClickListener titleBarListener;
    /**
     * itemClickListener.
     */
    private ItemActionListener itemClickListener;
    /**
     * filterListener.
     */
    private PairSelectListener filterListener;
    /**
     * filterTouchListener.
     */
    private ViewTouchListener filterTouchListener;
    /**
     * OrderExpandListener.
     */
    private OnExpandStateChangeListener orderExpandListener;
    /**
     * orderItemListener.
     */
    private OnPositionSelectedListener orderItemListener;
    /**
     * scrollListener.
     */
    private AbsListView.OnScrollListener scrollListener;
    /**
     * refreshListener.
     */
    private PullToRefreshBase.OnRefreshListener refreshListener;
    /**
     * pullListener.
     */
    private PullToRefreshBase.OnPullYListener pullListener;
    /**
     * VideoListAdapter.
     */
    private VideoListAdapter adapter;

    /**
     * Handles each message. -10001 runs the delayed first reload, -10000 notifies the attach
     * listener, and -1 collapses the filter panel unless the user has touched it. Message 0 is
     * posted when the cache request succeeds.
     */
    @Override
    public final void onMessage(Message msg) {
        switch (msg.what) {
        case -10001: {
            this.reload();
            break;
        }
        case -10000: {
            if (this.listener != null) {
                this.listener.onAttached(this);
            }
            break;
        }
        case -1: {
            if (!this.filterShown) {
                this.updateFilterView(false, true);
            }
            break;
        }
        case 0: {
            // Orders and filters are copied only once, the first time the query has orders while
            // the local order list is still empty. Later cache results leave the panels unchanged.
            if (query.getOrders().size() > 0 && this.orders.size() == 0) {
                this.orders.clear();
                this.orders.addAll(this.query.getOrders());
                this.orderView.setOrders(this.orders);
                this.filters.clear();
                this.filters.addAll(this.query.getConditions());

                FilterView filterView = this.filterView;
                List list = this.orders;
                filterView.setFiltes(this.filters);

                this.filterView.setVisibility(View.GONE);
                this.orderView.setVisibility(View.VISIBLE);

                this.orderView
                        .setCtrlViewVisibity(this.filters.size() > 0 ? View.VISIBLE
                                : View.GONE);
                // A stored key for this channel opens the filter panel one time. The key is then
                // removed, and a delayed empty message is scheduled on the handler.
                if (this.cacheStore.hasKey(this.channelId)) {
                    this.updateFilterView(true, false);
                    this.cacheStore.removeKey(this.channelId);
                    HandlerUtils.sendDelayedEmpty(this.handler);
                } else {
                    this.updateFilterView(false, false);
                }
            }
            break;
        }
        case 1: {
            // A successful refresh carries NO_EXCEPTION.
            this.onRefreshCompleted(true, EXCEPTION_TYPE.NO_EXCEPTION);
            break;
        }
        case 2: {
            this.onRefreshCompleted(false, (EXCEPTION_TYPE) msg.obj);
            break;
        }
        case 3: {
            this.onLoadMoreCompleted(true,
                    EXCEPTION_TYPE.NO_EXCEPTION);
            break;
        }
        case 4: {
            this.onLoadMoreCompleted(false,
                    (EXCEPTION_TYPE) msg.obj);
            break;
        }
        default:
            break;
        }
    }

    /**
     * setChannel.
     * @param channelId2
     * @param channelFlag
     * @param key
     * @param sortFlag
     */
    public final void setChannel(String channelId2,
            int channelFlag, String key, String sortFlag) {
        // Must run before onCreateView, which tags the title bar with channelId, and before any
        // reload, which sends this query.
        channelId = channelId2;
        channelType = channelFlag;
        query.setSourceFlag(channelType);
        query.setFilterKey(key);
        query.setSortKey(sortFlag);
        showTitleBar = true;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public final void onStop() {
        super.onStop();

        // Ends any pull-to-refresh still showing when the fragment stops.
        refreshListView.onRefreshComplete();
    }

    @Override
    public final View onCreateView(LayoutInflater inflater,
            ViewGroup container, Bundle savedInstanceState) {
        // Without a container, no view is created.
        if (container == null) {
            return null;
        }

        // Views, loader and listeners are built only when rootView is null. Later calls keep the
        // existing rootView and the loaded videos.
        if (this.rootView == null) {
            this.activity = (VideoActivity) this.activity2;
            context = activity.getBaseContext();

            this.cacheStore = (PlayerSettings) SettingsProvider.getInstance(this.context);
            this.videoLoader = new VideoListLoader(this.activity, this.handler);
            this.slideInAnim = AnimationUtils.loadAnimation(
                    this.context, R.anim.in_from_top_v);
            this.slideOutAnim = AnimationUtils.loadAnimation(
                    this.context, R.anim.out_to_top_v);
            this.rootView = (ViewGroup) inflater.inflate(
                    R.layout.channel_videolist_frame, null);

            this.titleBar = (ChannelTitleBar) this.rootView
                    .findViewById(R.id.channel_titlebar);
            this.refreshListView = (PullToRefreshListView) rootView
                    .findViewById(R.id.list_vew);
            this.footerView = new LoadMoreView(this.context);
            this.orderView = (OrderView) this.rootView
                    .findViewById(R.id.order_view);
            this.filterView = (FilterView) this.rootView
                    .findViewById(R.id.filter_view);

            this.refreshListView.setDisableScrollingWhileRefreshing(true);
            this.listView = (ListView) this.refreshListView
                    .getRefreshableView();
            // The footer is added before setAdapter. The ListView then shows footer rows itself,
            // outside VideoListAdapter.
            this.listView.addFooterView(this.footerView, null, true);
            this.adapter = new VideoListAdapter(this.context,
                    videos);

            this.listView.setAdapter(this.adapter);
            this.titleBar.setTag(this.channelId);

            if (!this.showTitleBar) {
                this.rootView.removeView(this.titleBar);
            }

            // Each listener keeps a reference to this fragment and reads or changes its
            // package-visible fields such as query, channelId and filterShown.
            this.titleBarListener = new TitleBarClickListener11(
                    this);
            this.itemClickListener = new VideoAdapterItemListener(
                    this);
            this.filterListener = new FilterPairSelectListener(this);
            this.filterTouchListener = new FilterTouchListener(this);
            this.orderExpandListener = new OrderExpandListener(this);
            this.orderItemListener = new ResultItemClickListener(
                    this);
            this.scrollListener = new ListScrollListener2(this);
            this.refreshListener = new DelayedRefreshCallback(this);
            this.pullListener = new HideLoadingCallback(this);
            this.orderView.setOnExpandStateChangeListener(this.orderExpandListener);
            this.listView.setOnScrollListener(this.scrollListener);
            this.adapter.setItemListener(this.itemClickListener);
            this.titleBar.setOnClickListener(this.titleBarListener);
            this.filterView.setOnItemClickListener(this.filterListener);
            this.filterView.setOnViewTouchListener(this.filterTouchListener);
            this.orderView.setOnItemClickListener(this.orderItemListener);
            this.refreshListView.setOnRefreshListener(this.refreshListener);
            this.refreshListView.setOnPullYListener(this.pullListener);
        }
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Only an empty list starts the first load, posted 300 ms later as message -10001.
        if (this.videos.size() == 0) {
            this.showLoadingDefault();
            this.handler.sendEmptyMessageDelayed(
                    -10001, 300);
        }
    }

    @Override
    public final void onResume() {
        super.onResume();

        // Posts -10000 so the attach listener is called from the handler rather than inside
        // onResume.
        this.handler.sendEmptyMessage(-10000);
        // A key for this channel in cacheStore decides whether the filter panel starts open.
        if (this.cacheStore.hasKey(this.channelId)) {
            this.updateFilterView(true, false);
        } else {
            this.updateFilterView(false, false);
        }
    }

    @Override
    public final void onStart() {
        super.onStart();
        // The title bar intercepts touches for the sliding menu. updateFilterView later moves this
        // to the filter or order view.
        this.activity.getSlidingMenu().setAboveTouchInterceptor(this.titleBar);
    }

    /**
     * reload.
     */
    final void reload() {
        // Shows the time that onRefreshCompleted last stored for this channel.
        this.refreshListView.setLastUpdatedLabel(this.cacheStore
                .getCachedValue(8192, this.channelId));
        this.hideErrorView();

        this.query.reset();
        // The cache request runs only while filters or orders are still missing. Its success posts
        // message 0, which fills them.
        if (this.filters.size() == 0 || this.orders.size() == 0) {
            this.videoLoader.loadFromCache(this.query);
        }
        // startRefresh cancels any earlier refresh request and resets loadMode to refresh.
        this.videoLoader.startRefresh(this.query);
    }

    /**
     * loadMoreData.
     */
    final void loadMoreData() {
        // Nothing is sent while a request is in flight or when the query reports no more pages, so
        // repeated scroll events cannot stack requests.
        if (this.videoLoader.isLoading() || !this.query.hasMore()) {
            return;
        }

        this.footerView.showLoading();
        // When the query has no conditions yet, the cache request is sent too, to fill them.
        if (this.query.getConditions() == null) {
            // 添加缓存筛选条件
            this.videoLoader.loadFromCache(this.query);
        }
        this.videoLoader.loadMore(this.query);
    }

    /**
     * onRefreshCompleted.
     * @param success
     * @param exceptionType
     */
    private void onRefreshCompleted(boolean success,
            EXCEPTION_TYPE exceptionType) {
        this.hideLoading();
        // The pull indicator and loading view are cleared on both success and failure.
        this.refreshListView.onRefreshComplete();

        if (success) {
            this.footerView.showLoadState(this.query.getVideoNum(),
                    this.query.hasMore());

            // A successful refresh replaces the whole list and scrolls back to the top.
            this.videos.clear();
            this.videos.addAll(this.query.getVideoList());
            this.adapter.notifyDataSetChanged();
            this.listView.setSelection(0);

            // Stores now as this channel's last refresh time, which reload reads for the label.
            this.cacheStore.putCachedValue(
                    8192, this.channelId,
                    System.currentTimeMillis());
            if (this.refreshListView != null) {
                this.refreshListView.setLastUpdatedLabel(this.cacheStore
                        .getCachedValue(8192,
                                this.channelId));
            }
            // An empty result hides the list, shows the no-data message and opens the filter
            // panel.
            if (this.videos.size() == 0) {
                this.showError(
                        ErrorView.ErrorType.OtherError,
                        this.getString(R.string.no_data_tips));
                this.refreshListView.setVisibility(View.GONE);

                this.updateFilterView(true, false);
            } else {
                this.hideErrorView();
                this.refreshListView.setVisibility(View.VISIBLE);
                // The footer may have been removed by an earlier network failure, so it is added
                // back.
                if (this.listView.getFooterViewsCount() == 0) {
                    this.listView.addFooterView(this.footerView,
                            null, true);
                }
            }
        } else {
            // Only a network error clears the list, shows the network error view and removes the
            // footer. Other failure types leave the shown list as it is.
            switch (exceptionType) {
            case NET_EXCEPTION: {
                this.videos.clear();
                this.adapter.notifyDataSetChanged();

                this.showNetError();
                if (this.listView.getFooterViewsCount() > 0) {
                    this.listView.removeFooterView(this.footerView);
                }
                break;
            }
            default:
                break;
            }
        }

        String message = "onRefreshCompleted" + ".success="
                + success + ", size = " + this.videos.size();
    }

    /**
     * onLoadMoreCompleted.
     * @param success
     * @param exceptionType
     */
    private void onLoadMoreCompleted(boolean success,
            EXCEPTION_TYPE exceptionType) {

        if (success) {
            this.footerView.showLoadState(this.query.getVideoNum(),
                    this.query.hasMore());

            // On the first page the old list is dropped. Otherwise the query's video list is
            // appended to what is shown.
            if (query.isFirstPage()) {
                this.videos.clear();
            }
            this.videos.addAll(this.query.getVideoList());
            this.adapter.notifyDataSetChanged();
            // Once data exists, the error view is hidden and the list and footer restored, undoing
            // an earlier empty or network-error refresh.
            if (this.videos.size() > 0) {
                this.hideErrorView();
                if (this.refreshListView.getVisibility() != View.VISIBLE) {
                    this.refreshListView.setVisibility(View.VISIBLE);
                }
                if (this.listView.getFooterViewsCount() == 0) {
                    this.listView.addFooterView(this.footerView,
                            null, true);
                }
            }
        } else {
            // A network error only changes the footer tip, while any other type also shows a
            // server error toast.
            switch (exceptionType) {
            case NET_EXCEPTION: {
                this.footerView.showTip(R.string.net_error);
                break;
            }
            default: {
                this.footerView.showTip(R.string.server_error);
                Toast.makeText(this.context, R.string.server_error, Toast.LENGTH_SHORT).show();
                break;
            }
            }
        }

        String message = "onLoadMoreCompleted" + ".success="
                + success + ", size = " + this.videos.size();
    }

    /**
     * updateFilterView.
     * @param show
     * @param shouldAnim
     */
    final void updateFilterView(boolean show, boolean shouldAnim) {
        // With no filters, which is the case before message 0 fills them, the method returns
        // without touching the panel or the order bar.
        if (this.filters.size() == 0) {
            return;
        }

        RelativeLayout.LayoutParams lp;
        if (show) {
            // Showing an already visible panel returns at once, so setExpanded is also skipped.
            if (this.filterView.getVisibility() == View.VISIBLE) {
                return;
            }
            this.filterView.setVisibility(View.VISIBLE);
            if (shouldAnim) {
                this.filterView.setAnimation(this.slideInAnim);
                this.slideInAnim.start();
            }
            // While the panel is open, the list and error view sit below it. Once it closes they
            // sit below the title bar, and the sliding menu's touch interceptor follows whichever
            // view is on top.
            lp = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            lp.addRule(RelativeLayout.BELOW, R.id.filter_view);
            this.refreshListView.setLayoutParams(lp);
            this.setErrorLayoutParams(lp);
            this.activity.getSlidingMenu().setAboveTouchInterceptor(
                    this.filterView);
        } else {
            // Hiding acts only on a visible panel, but setExpanded(false) still runs below either
            // way.
            if (this.filterView.getVisibility() == View.VISIBLE) {
                this.filterView.setVisibility(View.GONE);
                if (shouldAnim) {
                    this.filterView.setAnimation(this.slideOutAnim);
                    this.slideOutAnim.start();
                }
                lp = new RelativeLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT);
                lp.addRule(RelativeLayout.BELOW, R.id.titlebar);
                this.refreshListView.setLayoutParams(lp);
                this.setErrorLayoutParams(lp);
                this.activity.getSlidingMenu().setAboveTouchInterceptor(
                        this.orderView);
            }
        }
        // Keeps the order bar's expanded state equal to show.
        this.orderView.setExpanded(show);
    }

    @Override
    protected final void onViewClicked(View v) {
        // The retry buttons are told apart by their Integer tag.
        switch ((Integer) v.getTag()) {
        case R.id.btn_full_retry: {
            // 重试
            this.showLoadingDefault();
            this.reload();
            break;
        }
        case R.id.btn_bottom_retry: {
            // Bottom retry asks for the next page again, subject to the loading and hasMore checks
            // in loadMoreData.
            this.loadMoreData();
            this.hideErrorView();
            break;
        }
        default:
            break;
        }
    }
}
