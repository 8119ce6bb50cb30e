/*
 * Fragment showing a pull-to-refresh list of nearby videos for the whole city. dataModel holds the
 * paging state, and the VideoLoader kept in adapter fetches the pages. A first-page load starts in
 * refreshData and a next-page load in ScrollLoadListener. The handler given to the loader receives
 * the outcome messages, which onMessage passes to onLoadResult or onLoadMoreResult; those copy the
 * model's items into items and show or hide the footer. Helper listeners reach adapter, listView,
 * footerView and dataModel through package-visible fields, and the first three exist only after
 * onCreateView.
 */
package unnamed;

import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.baidu.net.HttpCallBack;
import com.baidu.tvplay.R;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.LinkedList;
import java.util.List;

public class NearbyWholeCityFragment extends BaseFragment2 {
    /**
     * Paging state for the nearby-city keyword. refreshData resets it before each first-page load,
     * and hasMore decides whether the list can page further.
     */
    final VideoListLoader2 dataModel;
    /**
     * Rows shown by listAdapter. Both result methods change it inside a synchronized block on the
     * list itself.
     */
    final List items;
    ListView listView;
    /**
     * Loader created in onCreateView. It stays null before then, which is why refreshData and
     * onResume check it.
     */
    VideoLoader adapter;
    private NearbyVideoAdapter listAdapter;
    private PullToRefreshListView refreshLayout;
    /**
     * "Load more" footer. It is removed while a first page loads or after a network error, and
     * added back once rows arrive.
     */
    LoadMoreView footerView;
    /**
     * Settings cache that stores the last refresh time under key 0x1005 together with pageName.
     */
    private PlayerSettings timeLabelFormatter;
    /**
     * Built in onCreateView from two strings joined by "_". It serves both as the usage-tracker
     * page name and as part of the refresh-time cache key.
     */
    String pageName;
    
    public NearbyWholeCityFragment() {
        super();
        dataModel = new VideoListLoader2();
        items = new LinkedList();
        refreshListener = new RefreshListener(this);
        eventListener = new CollectEventListener2(this);
        itemClickListener = new ItemClickListener3(this);
        scrollListener = new ScrollLoadListener(this);
        dataModel.setKeyword(ServerUrls.NEARBY_CITY);
    }
    
    @Override
    public void onMessage(Message msg) {
        // Message codes: -10001 starts a refresh, 1 and 2 mean the first page succeeded or failed,
        // 3 and 4 mean a next page succeeded or failed, 5 redraws the list, -10000 reports
        // attachment to the listener, and 1001 only stops the refresh spinner.
        switch (msg.what) {
            case -10001:
                refreshData();
                break;
            case 1:
                onLoadResult(true, HttpCallBack.EXCEPTION_TYPE.NO_EXCEPTION);
                refreshLayout.onRefreshComplete();
                // The current time is stored first and then read back through the cache, so the
                // label shows the time just saved.
                timeLabelFormatter.putCachedValue(0x1005, pageName, System.currentTimeMillis());
                refreshLayout.setLastUpdatedLabel(timeLabelFormatter.getCachedValue(0x1005, pageName));
                break;
            case 3:
                onLoadMoreResult(true, HttpCallBack.EXCEPTION_TYPE.NO_EXCEPTION);
                break;
            case 5:
                listAdapter.notifyDataSetChanged();
                break;
            case -10000:
                if (listener != null) {
                    listener.onAttached(this);
                }
                break;
            case 2:
                // On failure the message object carries the exception type that onLoadResult
                // switches on.
                onLoadResult(false, ((HttpCallBack.EXCEPTION_TYPE)msg.obj));
                refreshLayout.onRefreshComplete();
                break;
            case 4:
                // A failed next page is reported as NO_EXCEPTION, so onLoadMoreResult falls to its
                // default branch and shows the server-error tip.
                onLoadMoreResult(false, HttpCallBack.EXCEPTION_TYPE.NO_EXCEPTION);
                break;
            case 1001:
                refreshLayout.onRefreshComplete();
                break;
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Subscription lasts from onCreate until the matching unsubscribe in onDestroy.
        EventBus.getInstance().subscribeAll(eventListener);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
        View view = null;
        // With no container, no view is built and null is returned.
        if (container != null) {
            // The views and the loader are built only once. If the fragment's view is recreated,
            // the same rootView and lists are reused.
            if (rootView == null) {
                adapter = new VideoLoader(context, handler);
                listAdapter = new NearbyVideoAdapter(context, items);
                rootView = (ViewGroup)activity2.getLayoutInflater().inflate(R.layout.nearby_whole_city_frame, null);
                timeLabelFormatter = (PlayerSettings)SettingsProvider.getInstance(context);
                pageName = getString(R.string.nearby) + "_" + getString(R.string.nearby_video_city_text);
                refreshLayout = (PullToRefreshListView)rootView.findViewById(R.id.list_view);
                refreshLayout.setDisableScrollingWhileRefreshing(true);
                refreshLayout.setShowIndicator(false);
                refreshLayout.setOnRefreshListener(refreshListener);
                refreshLayout.setLastUpdatedLabel(timeLabelFormatter.getCachedValue(0x1005, pageName));
                listView = (ListView)refreshLayout.getRefreshableView();
                footerView = new LoadMoreView(context);
                // The footer goes in before setAdapter, which older ListView versions require for
                // footers to show.
                listView.addFooterView(footerView, null, true);
                listView.setAdapter(listAdapter);
                listView.setOnScrollListener(scrollListener);
                listAdapter.setItemListener(itemClickListener);
            }
            view = super.onCreateView(inflater, container, bundle);
        }
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Sent on every resume, so the listener hears about attachment each time the fragment
        // comes back.
        handler.sendEmptyMessage(-10000);
        // An empty list shows the loading view and starts a refresh 300 ms later. Otherwise the
        // existing rows are refilled, so collect or download changes made elsewhere appear.
        if (items.size() == 0) {
            showLoadingDefault();
            handler.sendEmptyMessageDelayed(-10001, 300);
            return;
        }
        if (adapter != null) {
            adapter.fillVideoInfo(items);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Stops a pull-to-refresh spinner left running when the fragment stops.
        if (refreshLayout != null) {
            refreshLayout.onRefreshComplete();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getInstance().unsubscribe(eventListener);
    }

    /**
     * Does nothing before onCreateView. It resets paging and asks the loader for the first page.
     * The footer is taken out while loading, and onLoadResult adds it back on success.
     */
    private void refreshData() {
        if (adapter != null) {
            hideErrorView();
            dataModel.reset();
            adapter.loadVideos(dataModel);
            if (listView.getFooterViewsCount() > 0) {
                listView.removeFooterView(footerView);
            }
        }
    }

    /**
     * On success the rows are replaced by the model's items. On failure only NET_EXCEPTION clears
     * the rows and shows the network error. Any other failure keeps the old rows and only hides
     * the loading view.
     */
    private void onLoadResult(boolean isSuccess, HttpCallBack.EXCEPTION_TYPE exception_type) {
        hideLoading();
        synchronized (items) {
            if (isSuccess) {
                items.clear();
                items.addAll(dataModel.getItems());
                listAdapter.notifyDataSetChanged();
                if (listView.getFooterViewsCount() == 0) {
                    listView.addFooterView(footerView, null, true);
                }
                if (footerView != null) {
                    // The footer's state comes from the row count and whether the model has more
                    // pages.
                    footerView.showLoadState(items.size(), dataModel.hasMore());
                }
            } else {
                switch (exception_type) {
                    case NET_EXCEPTION:
                        items.clear();
                        listAdapter.notifyDataSetChanged();
                        showNetError();
                        if (listView.getFooterViewsCount() > 0) {
                            listView.removeFooterView(footerView);
                        }
                        break;
                    
                }
            }
        }
    }

    /**
     * Appends a next page to the rows, or shows a network or server error tip in the footer when
     * the load failed.
     */
    private void onLoadMoreResult(boolean isSuccess, HttpCallBack.EXCEPTION_TYPE exception_type) {
        synchronized (items) {
            if (isSuccess) {
                items.addAll(dataModel.getItems());
                listAdapter.notifyDataSetChanged();
                // Runs after the copy into items. Clearing the returned list first would lose the
                // page.
                dataModel.getItems().clear();
                if (items.size() > 0) {
                    hideErrorView();
                    if (listView.getFooterViewsCount() == 0) {
                        listView.addFooterView(footerView, null, true);
                    }
                }
                footerView.showLoadState(items.size(), dataModel.hasMore());
            } else {
                switch (exception_type) {
                    case NET_EXCEPTION:
                        footerView.showTip(R.string.net_error);
                        break;
                    default:
                        footerView.showTip(R.string.server_error);
                        break;
                }
            }
        }

    }

    @Override
    protected void onViewClicked(View view) {
        // The full-screen retry button shows the loading view and reloads the first page.
        switch (((Integer)view.getTag()).intValue()) {
            case R.id.btn_full_retry:
                showLoadingDefault();
                refreshData();
                break;
        }
    }

    /**
     * Shows the refresh spinner without loading anything, and message 1001 closes it 1500 ms
     * later.
     */
    public void finishRefreshLater() {
        refreshLayout.setRefreshing();
        handler.sendEmptyMessageDelayed(1001, 1500);
    }


    static final String TAG;
    /**
     * Created in the constructor. This field and the three after it are handed to the views in
     * onCreateView.
     */
    private PullToRefreshBase.OnRefreshListener refreshListener;
    private EventListener eventListener;
    private ItemActionListener itemClickListener;
    private android.widget.AbsListView.OnScrollListener scrollListener;

    static  {
        TAG = NearbyWholeCityFragment.class.getSimpleName();
    }



}
