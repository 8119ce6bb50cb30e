/*
 * Shows ranking lists by category. onCreateView builds a RankingList, adapter, footer LoadMoreView
 * and ListView for each entry of RankingList.TYPES and keeps them in maps keyed by category. The
 * category field picks which set every later step uses. A VideoDataLoader starts first-page and
 * next-page loads, and onMessage routes their outcomes to onLoadCompleted or onLoadMoreCompleted.
 * Tab clicks swap the visible list and call startLoad, scrolling near the end asks for the next
 * page, and item clicks open the detail screen.
 */
package unnamed;

import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.net.HttpCallBack.EXCEPTION_TYPE;
import com.baidu.tvplay.R;
import com.baidu.video.ui.VideoActivity;
import com.baidu.video.ui.widget.ChannelTitleBar;

import java.util.concurrent.ConcurrentHashMap;

/**
 * Hosts one ListView per RankingList category, stacked in one container with only the selected one
 * visible; loading, scrolling and item clicks use the selected tab's list.
 */
public class RankingFragment extends BaseFragment implements View.OnClickListener {

    private static final String TAG = RankingFragment.class.getSimpleName();

    /**
     * 加载、滚动和点击所使用的分类
     */
    private String category = "movie";

    /**
     * UI. 标题栏
     */
    private ChannelTitleBar titleBar;

    private TextView allText;
    private TextView movieText;
    private TextView tvPlayText;
    private TextView tvShowText;
    private TextView comicText;

    /**
     * UI. 列表容器
     */
    private LinearLayout listsContainer;

    /**
     * UI. 数据列表视图，按分类存放
     */
    private ConcurrentHashMap<String, View> listViews = new ConcurrentHashMap<String, View>();

    // 以下结构均同ListViews
    private ConcurrentHashMap<String, RankingListAdapter> adapters = new ConcurrentHashMap<String, RankingListAdapter>();
    /**
     * Keyed by category like listViews; all four maps are filled together in onCreateView, so a
     * get for any category in RankingList.TYPES returns non-null afterwards.
     */
    ConcurrentHashMap<String, LoadMoreView> loadMoreViews = new ConcurrentHashMap<String, LoadMoreView>();
    ConcurrentHashMap<String, RankingList> dataLists = new ConcurrentHashMap<String, RankingList>();

    /**
     * Taken from activity2 in onCreateView; the title bar and item click handlers use it to open
     * other screens.
     */
    VideoActivity activity;
    /**
     * 数据。数据加载器
     */
    VideoDataLoader loader;

    /**
     * Every result case casts msg.obj to EXCEPTION_TYPE. A success message may carry a null obj,
     * which the cast accepts and the completion methods do not read on success.
     */
    @Override
    public final void onMessage(Message msg) {

        switch (msg.what) {
        // 加载首页数据完成
        case 1:
            onLoadCompleted(true, (EXCEPTION_TYPE)msg.obj);
            break;
        // 加载首页数据失败
        case 2:
            onLoadCompleted(false, (EXCEPTION_TYPE)msg.obj);
            break;

        // 加载更多数据完成
        case 3:
            onLoadMoreCompleted(true, (EXCEPTION_TYPE)msg.obj);
            break;

        // 加载更多数据失败
        case 4:
            onLoadMoreCompleted(false, (EXCEPTION_TYPE)msg.obj);
            break;

        // 切换
            case -10000:
                if (null != listener) {
                    listener.onAttached(this);
                }
                break;
        default:
            break;
        }
    }

    @Override
    public final void onCreate(Bundle arg0) {
        super.onCreate(arg0);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // With no container there is nothing to attach to, so no view is built.
        if (container == null)
            return null;
        // Views and maps are built only once per fragment instance. Later calls keep rootView and
        // every field, including the selected tab and the loaded data.
        if (rootView == null) {
            activity = (VideoActivity)activity2;
            context = activity2.getBaseContext();
            loader = new VideoDataLoader(context, handler);
            rootView = (ViewGroup)activity2.getLayoutInflater().inflate(
                    R.layout.ranking_frame, null);
            titleBar = (ChannelTitleBar)rootView.findViewById(R.id.titlebar);

            allText = (TextView)rootView.findViewById(R.id.all_text);
            movieText = (TextView)rootView.findViewById(R.id.movie_text);
            tvPlayText = (TextView)rootView.findViewById(R.id.tvplay_text);
            tvShowText = (TextView)rootView.findViewById(R.id.tvshow_text);
            comicText = (TextView)rootView.findViewById(R.id.comic_text);
            listsContainer = (LinearLayout)rootView
                    .findViewById(R.id.lists_container);

            titleBar.setTag(source);

            // create view
            RankingListAdapter adapter;
            RankingList list;
            LoadMoreView loadMoreView;
            ListView listView;
            // One LayoutParams instance is shared by every ListView, so each list fills the
            // container.
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            // The adapter is handed the RankingList's rankings collection when it is created, and
            // the same list is later passed to setItems after each load.
            for (String category : RankingList.TYPES) {
                list = new RankingList(category);
                loadMoreView = new LoadMoreView(context);
                adapter = new RankingListAdapter(context, category,
                        list.getRankings());
                listView = new ListView(context);
                listView.setLayoutParams(params);
                // The footer is added before setAdapter, which ListView requires on older platform
                // versions. It counts toward totalItemCount in onScroll and can arrive as the
                // clicked view in onItemClick.
                listView.addFooterView(loadMoreView, null, true);
                listView.setAdapter(adapter);

                // store view
                dataLists.put(category, list);
                adapters.put(category, adapter);
                loadMoreViews.put(category, loadMoreView);
                listViews.put(category, listView);

                // 设置样式
                listView.setDivider(getResources().getDrawable(
                        R.drawable.list_divider_line));
                listView.setDividerHeight(getResources().getDimensionPixelSize(
                        R.dimen.list_divider_line));

                // A transparent cache color hint stops ListView from painting a solid background
                // behind rows while scrolling.
                listView.setCacheColorHint(0);
                // No divider is drawn above the load-more footer.
                listView.setFooterDividersEnabled(false);

                listView.setSelector(context.getResources().getDrawable(
                        R.drawable.list_item_selector));

                // 设置事件
                listView.setOnItemClickListener(itemClickListener);
                listView.setOnScrollListener(scrollListener);

                // 先隐藏
                listView.setVisibility(View.GONE);
                // Every list starts hidden. One becomes visible only after a successful first load
                // or a tab click.
                listsContainer.addView(listView);
            }
            //默认显示电影
            movieText.setSelected(true);
            allText.setOnClickListener(RankingFragment.this);
            movieText.setOnClickListener(RankingFragment.this);
            tvPlayText.setOnClickListener(RankingFragment.this);
            tvShowText.setOnClickListener(RankingFragment.this);
            comicText.setOnClickListener(RankingFragment.this);
            titleBar.setOnClickListener(titleBarListener);
        }
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // 发起加载
        startLoad();
    }

    @Override
    protected final void ensureLoadingLayoutParams() {
        // The loading view sits below the view with id ranking_switch and fills the rest of its
        // RelativeLayout parent.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        params.addRule(RelativeLayout.BELOW, R.id.ranking_switch);
        this.setLoadingLayoutParams(params);
    }

    @Override
    public final void onResume() {
        super.onResume();
        // The message is posted rather than calling the listener directly, so onAttached runs on a
        // later handler pass after onResume has returned.
        handler.sendEmptyMessage(-10000);
    }

    // ////////////////////////////////////////////////////////////////////////
    // 逻辑方法
    // ////////////////////////////////////////////////////////////////////////

    private void startLoad() {
        // Fetches only when the selected list is empty or its request type is not 2. A list that
        // has items and request type 2 is left as it is, so returning to such a tab shows the data
        // already held.
        RankingList list = dataLists.get(category);
        if(list.getRankings().size() == 0 || list.getRequestType() != 2) {
            showLoadingDefault();
            // 首次刷新
            LoadMoreView loadMoreView = loadMoreViews.get(category);
            hideErrorView();
            // The footer stays hidden during a first load and comes back through showLoadState
            // only on success.
            loadMoreView.setVisibility(View.GONE);
            loader.loadFirst(list);
        }
    }

    /**
     * Works on the category selected when the message is handled, which is not necessarily the one
     * that started the load.
     */
    private void onLoadCompleted(boolean success, EXCEPTION_TYPE e) {

        RankingList list = dataLists.get(category);
        ListView listView = (ListView) listViews.get(category);
        LoadMoreView loadMoreView = loadMoreViews.get(category);
        RankingListAdapter adapter = adapters.get(category);

        // 切换状态
        hideLoading();
        if (success) {
            // 更新列表
            listView.setVisibility(View.VISIBLE);
            adapter.setItems(list.getRankings());
            // showLoadState gets the current item count and whether more pages exist, so the
            // footer can show the right state.
            loadMoreView.showLoadState(list.getRankings().size(), list.hasMore());
        } else {
            switch(e) {
            case NET_EXCEPTION:
                // A network failure brings up the full-screen error only when the adapter has no
                // items. If items are already listed, they stay and nothing else is shown.
                if (adapter.getCount() == 0) {
                    showNetError();
                }
                break;
            default:
                // Any other exception type only raises a short toast, and the list is left as it
                // was.
                Toast.makeText(context, R.string.server_error, Toast.LENGTH_SHORT).show();
                break;
            }
        }
    }

    /**
     * Unlike the first-page path, this hides no loading view and changes no list visibility. A
     * network failure shows a tip in the footer instead of the full-screen error.
     */
    private void onLoadMoreCompleted(boolean success,EXCEPTION_TYPE e) {
        RankingList list = dataLists.get(category);
        LoadMoreView loadMoreView = loadMoreViews.get(category);
        RankingListAdapter adapter = adapters.get(category);

        // 切换状态
        if (success) {
            adapter.setItems(list.getRankings());
            loadMoreView.showLoadState(list.getRankings().size(), list.hasMore());
        } else {
            switch(e) {
            case NET_EXCEPTION:
                 loadMoreView.showTip(R.string.net_error);
                break;
            default:
                Toast.makeText(context, R.string.server_error, Toast.LENGTH_SHORT).show();
                break;
            }
        }
    }

    // ////////////////////////////////////////////////////////////////////////
    // 事件
    // ////////////////////////////////////////////////////////////////////////

    @Override
    protected final void onViewClicked(View v) {
        // Every view routed here must carry an Integer tag, because the cast unboxes it. Both
        // retry buttons do the same thing: re-run the loader's pending request and remove the
        // error view.
        switch ((Integer) v.getTag()) {
        case R.id.btn_full_retry:
            loader.retryPending();
            hideErrorView();
            break;
        case R.id.btn_bottom_retry:
            loader.retryPending();
            hideErrorView();
            break;
        default:
            break;
        }
    }

    private View.OnClickListener titleBarListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // Title bar items arrive with their id as an Integer tag. Of the handled items, only
            // search reports a statistic.
            switch ((Integer) v.getTag()) {
            case R.id.titlebar_navigation:
                activity.openNavigation();
                break;
            case R.id.titlebar_yingyin:
                activity.openYingyin("");
                break;
            case R.id.titlebar_search:
                activity.openSearch();
                StatsHelper.getInstance();
                StatsHelper.reportRankClick(context, 10040);
                break;
            default:
                break;
            }
        }
    };


    @Override
    public void onClick(View v) {
        // Clears the selection on all five tabs, then selects the clicked one, reports its
        // statistic code and maps it to a category name.
        switch (v.getId()) {
        case R.id.all_text:
        case R.id.movie_text:
        case R.id.tvplay_text:
        case R.id.tvshow_text:
        case R.id.comic_text:
            int id = v.getId();
            allText.setSelected(false);
            movieText.setSelected(false);
            tvPlayText.setSelected(false);
            tvShowText.setSelected(false);
            comicText.setSelected(false);

            // Starts as tvplay, so an unmatched id still shows the tvplay list.
            String type = "tvplay";
            switch (id) {
            case R.id.movie_text:
                movieText.setSelected(true);
                StatsHelper.getInstance();
                StatsHelper.reportRankClick(context, 10036);
                type = "movie";
                break;
            case R.id.tvplay_text:
                tvPlayText.setSelected(true);
                StatsHelper.getInstance();
                StatsHelper.reportRankClick(context, 10037);
                type = "tvplay";
                break;
            case R.id.tvshow_text:
                tvShowText.setSelected(true);
                StatsHelper.getInstance();
                StatsHelper.reportRankClick(context, 10038);
                type = "tvshow";
                break;
            case R.id.comic_text:
                comicText.setSelected(true);
                type = "comic";
                StatsHelper.getInstance();
                StatsHelper.reportRankClick(context, 10039);
                break;
            case R.id.all_text:
                allText.setSelected(true);
                StatsHelper.getInstance();
                StatsHelper.reportRankClick(context, 10035);
                type = "all";
                break;

            default:
                break;
            }
            // Shows the chosen category's list and hides all others; type must be one of
            // RankingList.TYPES or every list ends up hidden.
            for (int i = 0; i < RankingList.TYPES.length; i++) {
                if (RankingList.TYPES[i].equals(type)) {
                    ListView list = (ListView) listViews.get(type);
                    list.setVisibility(View.VISIBLE);
                    RankingList rankingList = dataLists.get(type);
                    RankingListAdapter rankingAdapter = adapters.get(type);
                    // Rebinding here shows whatever data that tab already holds before startLoad
                    // decides whether to fetch again.
                    rankingAdapter.setItems(rankingList.getRankings());
                    rankingAdapter.notifyDataSetChanged();
                } else {
                    ListView listView = (ListView) listViews.get(RankingList.TYPES[i]);
                    listView.setVisibility(View.GONE);
                }
            }
            hideErrorView();
            // category is updated before startLoad, so the load and the handling of its result
            // messages both use the new tab.
            category = type;
            startLoad();
            break;

        default:
            break;
        }
    }

    private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> arg0, View view, int position,
                long arg3) {
            // The outer category field can be read here because hidden lists are GONE, so only the
            // selected list receives clicks.
            String category = RankingFragment.this.category;
            LoadMoreView loadMoreView = loadMoreViews.get(category);

            RankingList list = dataLists.get(category);
            // 加载更多项不处理
            if (view == loadMoreView) {
                return;
            }

            // 下标超出数据范围时不处理
            if (position >= list.getRankings().size()) {
                return;
            }

            // No header views are added, so position indexes the rankings directly and row 0 is
            // the first ranking. The click opens the detail screen by works id and type, then logs
            // event 10049 with source, category and title.
            RankingItem item = (RankingItem) list.getRankings().get(position);
            activity.openVideoDetail(
                    item.worksId, item.getWorksTypeId());
            UsageTracker.getInstance(context).reportEvent(context,
                    10049, source, category,
                    item.title);
        }

    };

    private AbsListView.OnScrollListener scrollListener = new AbsListView.OnScrollListener() {

        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {

        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem,
                int visibleItemCount, int totalItemCount) {
            // Fires when the last visible row is the final item or two before it, and
            // totalItemCount includes the footer. For example, with 20 rankings plus the footer,
            // total is 21, so it fires when firstVisibleItem plus visibleItemCount is 19 or 21.
            if ((firstVisibleItem + visibleItemCount) == (totalItemCount - 2)
                    || (firstVisibleItem + visibleItemCount) == totalItemCount) {

                String category = RankingFragment.this.category;

                RankingList list = dataLists.get(category);
                // 判断是否可加载更多
                if (!loader.isLoading() && list.hasMore()
                        && list.getRankings().size() > 0) {
                    loader.loadSecond(list);
                    StatsHelper.getInstance();
                    StatsHelper.reportRankClick(context, 10034);
                } else if (!list.hasMore()) {
					((LoadMoreView) loadMoreViews.get(category))
							.showLoadState(list.getRankings().size(), false);
                }
            }
        }

    };

}
