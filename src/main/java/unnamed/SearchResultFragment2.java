/*
 * Shows one search's results in a list built from three adapters in order: fixed items, a one-row
 * tab bar, then normal result rows. The footer is either a load-more view or an embedded web page.
 * onCreateView builds the views once, onActivityCreated fills the lists from the current
 * SearchRequest, and page loads return through handler messages to onMessage. Tab clicks go
 * through switchTab to swap normal rows for the web page. The listeners call back into the play
 * and detail methods here, which log and then launch the player or open a page.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;

import com.baidu.net.HttpCallBack;
import com.baidu.tvplay.R;
import com.baidu.video.model.NetRequestCommand;
import com.baidu.video.ui.VideoActivity;
import com.baidu.video.ui.widget.LoadingView;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class SearchResultFragment2 extends BaseFragment2 {
    static final String TAG = SearchResultFragment2.class.getSimpleName();

    /**
     * Handler codes posted by SearchWebViewClient. Codes 3 and 4, handled beside them in
     * onMessage, report a normal-results load as success or failure.
     */
    public static final int MSG_WEBVIEW_START = 5;
    public static final int MSG_WEBVIEW_FINISHED = 6;
    public static final int MSG_RESET_WEBVIEW = 7;

    /**
     * The tab views carry these strings as their tags, and switchTab compares against them. Any
     * tag other than TAG_NORMAL shows the web page.
     */
    public static final String TAG_NORMAL = "normal";
    public static final String TAG_HOT = "web";

    /**
     * The request being shown. It carries the query, the latest page of normal items, paging state
     * and a generation. loadMore sends this same object again for the next page.
     */
    SearchRequest searchResult = new SearchRequest();

    ListView listView;
    WebView webView;
    LoadMoreView footerView;

    /**
     * fixedItems is rebuilt on every onActivityCreated, while normalItems gathers pages for one
     * search. Both lists were handed to their adapters at creation, and the list updates after
     * notifyDataSetChanged.
     */
    List fixedItems = new LinkedList();
    List normalItems = new LinkedList();
    /** The search (SearchRequest generation) whose results normalItems holds. */
    private int shownGeneration = -1;

    ResultListAdapter normalAdapter;
    SearchResultAdapter fixedAdapter;
    SearchTabAdapter tabAdapter;
    NormalSearchLoader loader;
    private CompositeAdapter concatAdapter;
    /**
     * True only while the normal tab is shown. loadMore does nothing while it is false.
     */
    boolean loadMoreEnabled;
    private LoadingView loadingView;
    private ViewGroup webContainer;

    /**
     * The loaded count as of the last loadMore call. It is used only as a field in the page log.
     */
    int offset = 0;

    public final void setSearchResult(SearchRequest result) {
        searchResult = result;
    }

    @Override
    public final void onMessage(Message msg) {
        switch (msg.what) {
            // For codes 3 and 4, msg.obj carries the error type, and only code 3 counts as
            // success.
            case 3:
                onLoadFinished(true, (HttpCallBack.EXCEPTION_TYPE) msg.obj);
                break;
            case 4:
                onLoadFinished(false, (HttpCallBack.EXCEPTION_TYPE) msg.obj);
                break;
            // At page start, the web view is hidden behind the loading indicator until the finish
            // message arrives.
            case MSG_WEBVIEW_START: {
                webView.setVisibility(View.GONE);
                loadingView.showLoading();
                break;
            }
            case MSG_WEBVIEW_FINISHED: {
                webView.setVisibility(View.VISIBLE);
                loadingView.hideLoading();
                break;
            }

            // Sent 3 seconds after each page start as a fallback. It shows the web view again even
            // if no finish came, and touches only views not already in the wanted state.
            case MSG_RESET_WEBVIEW: {
                if (loadingView != null && loadingView.getVisibility() != View.GONE) {
                    loadingView.hideLoading();
                }
                if (webView != null && webView.getVisibility() != View.VISIBLE) {
                    webView.setVisibility(View.VISIBLE);
                }
                break;
            }
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // With no container to attach to, no view is returned and nothing is built.
        if (container == null) {
            return null;
        }

        // Views, loader and adapters are built only once. Later calls reuse rootView, which keeps
        // the list and its data when the view is created again.
        if (null == rootView) {
            context = activity2.getBaseContext();
            loader = new NormalSearchLoader(context, handler);
            loadMoreEnabled = true;
            rootView = (ViewGroup) activity2.getLayoutInflater().inflate(R.layout.search_result_frame, null);

            footerView = new LoadMoreView(context);
            listView = (ListView) rootView.findViewById(R.id.list_view);

            LayoutInflater inflate2 = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            webContainer = (ViewGroup) inflate2.inflate(R.layout.basic_webview, null);

            loadingView = (LoadingView) webContainer.findViewById(R.id.webloadingview);
            loadingView.setText(R.string.browser_loading_tip);
            ViewGroup webviewcontainer = (ViewGroup) webContainer.findViewById(R.id.webviewcontainer);

            Context appContext = activity2.getApplicationContext();
            webView = new WebView(appContext);
            webviewcontainer.addView(webView);
            // JavaScript runs but cannot open windows by itself. The wide viewport with overview
            // mode fits the page width, zoom is allowed, and DOM storage and databases are on.
            webView.getSettings().setJavaScriptEnabled(true);
            webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(false);
            webView.getSettings().setUseWideViewPort(true);
            webView.getSettings().setLoadWithOverviewMode(true);
            webView.getSettings().setBuiltInZoomControls(true);
            webView.getSettings().setSupportZoom(true);
            webView.getSettings().setLoadsImagesAutomatically(true);
            webView.getSettings().setDatabaseEnabled(true);
            webView.getSettings().setDomStorageEnabled(true);

            webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
            webView.setWebViewClient(new SearchWebViewClient(this));

            Context applicationContext = context;

            concatAdapter = new CompositeAdapter();
            fixedAdapter = new SearchResultAdapter(context, fixedItems);
            normalAdapter = new ResultListAdapter(context, normalItems);

            tabAdapter = new SearchTabAdapter(context);
            tabAdapter.setTabClickListener(tabClickListener);

            // The order of addAdapter sets the row order: fixed, then tab, then normal. The
            // position math in ListItemClickListener depends on this order.
            concatAdapter.addAdapter("fixed", fixedAdapter);
            concatAdapter.addAdapter("tab", tabAdapter);
            concatAdapter.addAdapter("normal", normalAdapter);

            // The list stays hidden until onActivityCreated fills it and makes it visible.
            listView.setVisibility(ListView.GONE);

            //loading view
            footerView.setVisibility(LoadMoreView.GONE);
            // The footer is added before setAdapter, since older platforms accept footers only
            // before an adapter is set.
            listView.addFooterView(footerView, null, true);


            listView.setAdapter(concatAdapter);
            listView.setOnItemClickListener(itemClickListener);
            listView.setOnScrollListener(scrollListener);
            fixedAdapter.setOnItemClickListener(innerClickListener);

            // The screen starts on the web tab. This removes the normal adapter, swaps in the web
            // footer, turns paging off, and loads the page if a query is present.
            switchTab(TAG_HOT);
        }
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        fixedItems.clear();
        // normalItems keeps the pages loaded for this search; the request holds only the last one.
        boolean newSearch = shownGeneration != searchResult.getGeneration();
        // A new generation means a new search: the old pages are dropped here, and the request's
        // current page is added below. On the same generation, the gathered pages stay as they
        // are.
        if (newSearch) {
            normalItems.clear();
        }

        ArrayList<SearchVideoInfo> aldItems = searchResult.getAldItems();
        // Items for which isFixedItem is true are left out. These are items with play filter 2, or
        // filter 1 when the IP is foreign.
        for (SearchVideoInfo item : aldItems) {
            if (isFixedItem(item))
                continue;

            fixedItems.add(item);
        }

        //搜索结果
        if (newSearch) {
            normalItems.addAll(searchResult.getNormalItems());
            // Recording the generation keeps a later onActivityCreated for the same search from
            // adding the same page twice.
            shownGeneration = searchResult.getGeneration();
        }

        listView.setVisibility(ListView.VISIBLE);
        // loading view
        if (normalItems.size() == 0) {
            footerView.setVisibility(LoadMoreView.GONE);
        } else {
            footerView.showLoadState(normalItems.size(), searchResult.hasMoreNormal());
        }

        //log aphMultiNeed_ + 合法的aladdin item
        String name = "";
        // The type codes are joined with underscores for the log label, so codes a and b give a_b.
        // No separator is added while the name so far is blank.
        for (int i = 0; i < fixedItems.size(); i++) {
            if (name.trim().length() == 0) {
                name = name + ((SearchVideoInfo) fixedItems.get(i)).getTypeCode();
            } else {
                name = name + "_" + ((SearchVideoInfo) fixedItems.get(i)).getTypeCode();
            }

        }
        UsageTracker.getInstance(activity2.getApplicationContext())
                .sendSearchPage(searchResult.getQuery(),
                        "aphMultiNeed_" + name, offset + "", searchResult
                                .getCreateTime());

        // loadWebPage picks the page variant from fixedItems, so it must run after that list is
        // rebuilt.
        loadWebPage();


        concatAdapter.notifyDataSetChanged();
        // The scroll is posted so that it runs after the list has handled the data change, not
        // before.
        handler.post(new ScrollToTopTask(this));
    }

    @Override
    public final void onPause() {
        super.onPause();
        handler.sendEmptyMessage(-10000);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        String tag = TAG;
        if (webView != null) {
            try {
                // Released before stopping and destroying; any exception is only printed, so
                // clearViews still runs.
                WebViewUtils.release(webView);
                webView.stopLoading();
                webView.destroy();
                webView = null;
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            tag = TAG;
        }
        clearViews();
    }

    private void loadWebPage() {
        // Nothing is loaded when the fragment is not added or the query is empty.
        if (!isAdded())
            return;

        if (TextUtils.isEmpty(searchResult.getQuery()))
            return;

        //没有固定项时为1，否则为0
        int show = 0;
        if (fixedItems == null || fixedItems.size() <= 0) {
            show = 1;
        }
        // searchUrlFormat takes the URL-encoded query first and the show flag second.
        String url = String.format(ServerUrls.searchUrlFormat,
                UrlUtils.encode(searchResult.getQuery()),
                show);

        webView.loadUrl(url);
    }

    public final boolean shouldRetainState() {
        return false;
    }

    /**
     * Handles the end of a normal-results page load. On success it logs the page, appends the
     * request's newest page to normalItems, and refreshes the list and footer. On failure nothing
     * on screen changes.
     */
    private void onLoadFinished(boolean succeeded, HttpCallBack.EXCEPTION_TYPE errorType) {
        String tag = TAG;
        if (succeeded) {
            String name = "";
            for (int i = 0; i < fixedItems.size(); i++) {
                if (name.trim().length() == 0) {
                    name = name + ((SearchVideoInfo) fixedItems.get(i)).getTypeCode();
                } else {
                    name = name + "_" + ((SearchVideoInfo) fixedItems.get(i)).getTypeCode();
                }

            }
            UsageTracker.getInstance(activity2.getApplicationContext())
                    .sendSearchPage(searchResult.getQuery(),
                            "aphMultiNeed_" + name, offset + "", searchResult
                                    .getCreateTime());

            // Only the newest page is appended, because the request holds just the last page it
            // loaded.
            normalItems.addAll(searchResult.getNormalItems());
            concatAdapter.notifyDataSetChanged();
            footerView.showLoadState(normalItems.size(), searchResult
                    .hasMoreNormal());
        } else {
            switch (errorType) {
                case NET_EXCEPTION:
                    tag = TAG;
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Swaps the list between tabs. The normal tab shows normal rows and the load-more footer and
     * turns paging on. Any other non-null tag removes the normal rows, shows the web container as
     * the footer, loads the page if none has started, and turns paging off. A null tag only
     * refreshes the list.
     */
    void switchTab(String tag) {
        if (null != tag) {
            if (tag.equals(TAG_NORMAL)) {
                concatAdapter.addAdapter(TAG_NORMAL, normalAdapter);
                // The list keeps one footer at a time. If the load-more footer is already there,
                // removing the web container changes nothing, the count stays 1, and no second
                // footer is added.
                if (listView.getFooterViewsCount() > 0) {
                    listView.removeFooterView(webContainer);
                }
                if (listView.getFooterViewsCount() == 0) {
                    listView.addFooterView(footerView, null, true);
                }
                loadMoreEnabled = true;
            } else {
                concatAdapter.removeAdapter(TAG_NORMAL);
                if (listView.getFooterViewsCount() > 0) {
                    listView.removeFooterView(footerView);
                }
                if (listView.getFooterViewsCount() == 0) {
                    listView.addFooterView(webContainer);
                }
                // getUrl stays null until a load has begun, so the page is loaded only the first
                // time this tab is shown.
                if (webView.getUrl() == null) {
                    loadWebPage();
                }
                loadMoreEnabled = false;
            }
        }
        if (concatAdapter != null) {
            concatAdapter.notifyDataSetChanged();
        }
    }

    /**
     * These are field initializers, so each listener exists before onCreateView attaches it.
     */
    private View.OnClickListener tabClickListener = new TagClickListener(this);

    private OnItemActionListener innerClickListener = new FixedItemClickListener(this);

    private AdapterView.OnItemClickListener itemClickListener = new ListItemClickListener(this);

    private AbsListView.OnScrollListener scrollListener = new ListScrollListener(this);

    /**
     * Plays the fixed item at dataPos from its first site. It uses the first episode's URL when
     * the site lists episodes, and the site URL otherwise. Items matching isFixedItem start a
     * title search on the parent screen instead, and items with no sites do nothing.
     */
    void playFixedItem(int dataPos) {
        SearchVideoInfo item = (SearchVideoInfo) fixedItems.get(dataPos);
        if (isFixedItem(item)) {
            getNavigator().searchTitle(item.getTitle());
            return;
        }
        ArrayList siteInfos = item.getSites();
        if (siteInfos == null || siteInfos.size() == 0) {
            return;
        }
        SiteInfo siteInfo = (SiteInfo) siteInfos.get(0);
        String name;
        String url;
        ArrayList episodeList = siteInfo.episodes;
        if (episodeList != null && episodeList.size() > 0) {
            // When episodes exist, the episode value is appended to the title to form the display
            // name.
            name = item.getTitle() + item.getEpisode();
            url = ((EpisodeInfo) episodeList.get(0)).url;
        } else {
            name = item.getTitle();
            url = siteInfo.siteUrl;
        }
        PlayData playData = new PlayData(item.getId(), name, url,
                item.getType());
        playData.episode = item.getEpisode() + "";
        VideoItem video = new VideoItem();
        video.listId = item.getId();
        video.image = item.getPoster();
        video.listName = item.getTitle();
        video.refer = siteInfo.siteUrl;
        video.current = playData;
        video.category = item.getType();
        // Items for which isYingyin is true switch to type 6 with their bdhd URL and episode 1.
        // This overrides the category and episode set above.
        if (item.isYingyin()) {
            playData.bdhdUrl = item.getBdhdUrl();
            playData.type = 6;
            video.category = 6;
            playData.episode = "1";
        }
        // The play is logged before launching, and the logged URL is playData.url.
        UsageTracker
                .getInstance(activity2.getApplicationContext())
                .sendSearchLog(
                        searchResult.getQuery(),
                        "aphMultiNeed_" + item.getTypeCode(),
                        searchResult.getCreateTime(), "spa",
                        dataPos + "", item.getTypeCode(),
                        item.getId(), playData.url, "play");
        PlayerLauncher.launch(activity2, video, playData);
    }

    /**
     * Plays the episode at episodeIndex of the first site; the row buttons pass 0 or 1. The title
     * comes from buildDisplayTitle plus the episode, and the episode's tvid is passed along. Items
     * matching isFixedItem search the title instead.
     */
    void playFixedEpisode(int dataPos, int episodeIndex) {
        SearchVideoInfo item = (SearchVideoInfo) fixedItems.get(dataPos);
        if (isFixedItem(item)) {
            getNavigator().searchTitle(item.getTitle());
            return;
        }
        ArrayList siteInfos = item.getSites();
        if (siteInfos == null || siteInfos.size() == 0) {
            return;
        }
        SiteInfo siteInfo = (SiteInfo) siteInfos.get(0);

        ArrayList episodes = siteInfo.episodes;
        // With only one episode listed, index 1 returns here without playing.
        if (episodes == null
                || episodeIndex >= episodes.size()) {
            return;
        }
        String episode = (((EpisodeInfo) (episodes
                .get(episodeIndex))).episode) + "";


        String name = buildDisplayTitle(item) + episode;
        String episodeUrl = ((EpisodeInfo) (episodes
                .get(episodeIndex))).url;
        String tvid = ((EpisodeInfo) (episodes
                .get(episodeIndex))).tvid;
        PlayData playData = new PlayData(item.getId(), name, episodeUrl, item.getType());
        playData.episode = episode;
        playData.setTvid(tvid);
        VideoItem video = new VideoItem();
        video.category = item.getType();
        video.listId = item.getId();
        video.image = item.getPoster();
        video.listName = buildDisplayTitle(item);
        video.refer = siteInfo.siteUrl;
        video.current = playData;

        UsageTracker
                .getInstance(activity2.getApplicationContext())
                .sendSearchLog(
                        searchResult.getQuery(),
                        "aphMultiNeed_" + item.getTypeCode(),
                        searchResult.getCreateTime(), "spa",
                        dataPos + "", item.getTypeCode(),
                        item.getId(), playData.url, "play");
        PlayerLauncher
                .launch(activity2, video, playData);
    }

    /**
     * Opens the item's detail page through the hosting activity, which must be a VideoActivity.
     * Items matching isFixedItem search the title instead.
     */
    void showFixedItemDetail(int dataPos) {
        SearchVideoInfo item = (SearchVideoInfo) fixedItems.get(dataPos);
        if (isFixedItem(item)) {
            getNavigator().searchTitle(item.getTitle());
        } else {
            ((VideoActivity) activity2).openVideoDetail(item.getId(), item.getType());
        }
    }

    void loadMore() {
        // offset is updated on every call, even when no request is sent.
        offset = searchResult.getLoadedCount();
        if (loadMoreEnabled && !loader.isLoading()) {
            // A request is sent only on the normal tab, with no load running, when more pages
            // exist and the last page was not empty. The same request object is switched to
            // LOADMORE and sent again.
            if (searchResult.hasMoreNormal()
                    && searchResult.getNormalItems().size() > 0) {
                searchResult.setCommand(NetRequestCommand.LOADMORE);
                loader.search(searchResult);
            }
        }
    }

    /**
     * True for play filter 2, or for filter 1 when the request flags a foreign IP. Callers then
     * search the title rather than play.
     */
    private boolean isFixedItem(SearchVideoInfo item) {
        if (item.getPlayFilter() == 2) {
            return true;
        }

        return (item.getPlayFilter() == 1 && searchResult.isForeignIp());
    }

    /**
     * When the season is above 0, a formatted season is appended to the title. Type 2 uses the TV
     * format unless the season type is 2, which uses the comic format. Every other type uses the
     * comic format. A season of 0 or less leaves the title unchanged.
     */
    private String buildDisplayTitle(SearchVideoInfo item) {
        String title = item.getTitle();
        if (item.getSeason() > 0) {
            switch (item.getType()) {
                case 2: {
                    if (item.getSeasonType() == 1) {
                        title += String.format(
                                context.getString(R.string.tv_season_format), item.getSeason());
                    } else if (item.getSeasonType() == 2) {
                        title += String.format(context
                                .getString(R.string.comic_season_format), item.getSeason());
                    } else {
                        title += String.format(
                                context.getString(R.string.tv_season_format), item.getSeason());
                    }
                    break;
                }
                default:
                    title += String.format(context
                            .getString(R.string.comic_season_format), item.getSeason());
                    break;
            }
        }
        return title;
    }

    /** The search screen this result list belongs to. */
    Navigator getNavigator() {
        // The parent fragment must implement Navigator, or this cast throws.
        return (Navigator) parentFragment;
    }
}
