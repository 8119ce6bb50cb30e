/*
 * Hosts the detail screen for one video, identified by videoId and videoType, and drives it from
 * results that reach onMessage through the handler. onActivityCreated and reload start a series
 * load through VideoDetailPresenter. Success and failure codes then set or clear bits in
 * dataLoadFlag. Once isDataLoaded holds, the scroll view is shown and the stored album record is
 * requested, and that record sets the collect and resume state. Click handlers and the listener
 * fields below route play, download, favorite, tab and site actions back into the presenter, the
 * series views and PlayerLauncher.
 */
package unnamed;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Environment;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.net.HttpCallBack;
import com.baidu.tvplay.R;
import com.baidu.video.VideoApplication;
import com.baidu.video.ui.PersonalDownloadActivity;
import com.baidu.video.ui.widget.CategoryBar;
import com.baidu.video.ui.widget.DownloadPageView;
import com.baidu.video.ui.widget.ExpandGridView;
import com.baidu.video.ui.widget.PopupDialog;
import com.baidu.video.player.VideoBriefView;
import com.baidu.video.ui.widget.VideoSeriesView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.ArrayList;
import java.util.List;

public class VideoDetailFragment extends BaseFragment implements View.OnClickListener {
    static final String TAG = VideoDetailFragment.class.getSimpleName();//VideoDetailFragment的TAG
    private LinearLayout downloadButton;//下载button
    private ImageView playIcon;//play的ico
    private TextView historyTip;//历史记录提示
    private VideoBriefView briefView;//简介视图
    private ImageView titleBackButton;//后退
    private TextView titleText;//标题
    private Button titleDownloadButton;//下载button
    private ScrollView scrollView;//滚动view
    private RelativeLayout headerLayout;//头部分
    private CategoryBar categoryBar;//分类
    private TextView titleView;//标题view
    private TextView rateView;//评分
    private TextView pubTimeView;//发行时间
    private TextView actorView;//演员表
    private RelativeLayout postBackground;//海报背景
    private ImageView posterImage;//海报
    private ImageView watermarkImage;
    private LinearLayout siteArrowArea;
    private LinearLayout sitesArrowLayout;
    private ExpandGridView sitesGrid;
    private TextView seriesTab;//剧集tab
    private TextView briefTab;//简介tab
    private View seriesIndicator;//剧集indicator
    private View briefIndicator;//简介indicator
    private View playPaddingView;
    private LinearLayout playButton;
    /**
     * When true, onBackPressed finishes the activity with a left-to-right slide transition; it is
     * set only through setSlideAnimation.
     */
    private boolean slideAnimation;
    /**
     * Set by setAlbum; onActivityCreated and reload pass it with videoType to VideoDetail, and
     * displayCategories compares it with each season id to pick the selected season.
     */
    String videoId;
    VideoDetail videoDetail;//视频详情
    /**
     * Record carried by message 2, or null. When it is in the history list and its site equals the
     * detail's site, playCurrent resumes from its current entry.
     */
    VideoItem dbAlbum;
    /**
     * The same list instance is handed to sitesAdapter in onCreateView, so displaySitesView clears
     * and refills it in place and then notifies the adapter.
     */
    private ArrayList sitesList = new ArrayList();//sites的list
    ImageLoader imageLoader = null;
    private NetworkMonitor connectionManager;
    private Activity activity;//activity
    VideoSeriesView seriesView;//独立剧集的VIews
    DownloadPageView downloadPageView;
    VideoDetailPresenter detailController;//详情页的控制器
    private VideoSiteAdapter sitesAdapter;//sites的adapter
    /**
     * Computed once in onCreateView as a third of the screen width left after the paddings and two
     * gaps; cellHeight keeps a 5:7 ratio to it.
     */
    private int cellHeight;//cell的height
    private int cellWidth;//cell的width
    /**
     * Tracks whether the video is a favorite: copied from message 2, flipped after each collect
     * click made once data is loaded, and cleared by resetCollectState.
     */
    private boolean collected = false;//是否已收藏
    /**
     * Passed to queryDownloadedIndices and read when message 1 arrives. For type 1 a non-empty
     * list means a download already exists; for other types the list becomes the download page's
     * episode set.
     */
    List episodeList = new ArrayList();//列表
    /**
     * Each flag is set once its bar has been filled, so later episode loads neither rebuild the
     * bar nor reset its selection.
     */
    boolean categoryLoaded = false;
    boolean yearsLoaded = false;
    /**
     * seriesBound is true once seriesView holds the VideoDetail, so later episode loads only
     * refresh it; downloadSeriesBound does the same for downloadPageView, and resetEpisodeRange
     * clears both.
     */
    boolean seriesBound = false;
    boolean downloadSeriesBound = false;
    /**
     * Bit mask of DETAIL_FLAG and EPISODES_FLAG. A success sets its bit and a failure clears it,
     * and each full load starts again from 0. isDataLoaded reads the mask.
     */
    int dataLoadFlag = 0;
    private int imageWidth;
    private int imageHeight;
    public final int DETAIL_FLAG = 1;
    public final int EPISODES_FLAG = 2;
    View addShortcutView;
    LinearLayout collectButton;
    private ImageView collectIcon;
    private TextView playText;//播放text
    /**
     * Download state for type 1: -1 until message 1 arrives, 0 when no download exists (the
     * download click starts one), and 1 when one exists or was just started (the click only shows
     * a tip).
     */
    int pendingDownloadState = -1;
    ImageView siteIcon;//网站icon
    ImageView arrowIcon;
    PlayerSettings hostPresenter;
    /**
     * Chooses branches across the class: 1 skips episode lists and uses pendingDownloadState, 2
     * and 4 get a season bar, and 3 gets a year bar and a date-style update line.
     */
    int videoType;//视频种类
    DisplayImageOptions displayOptions;

    public VideoDetailFragment() {
    }

    /**
     * 处理TaskHandler
     *
     * @param msg
     */
    @Override
    public final void onMessage(Message msg) {
        // Codes 3 and 4 report success and failure of the detail request, and 5 and 6 of the
        // episode request. Code 1 acts on episodeList and code 2 carries a VideoItem or null in
        // msg.obj. Any other code does nothing here.
        switch (msg.what) {
            case 1: {
                String tag = TAG;
                // For type 1 only the download state is recorded: a non-empty episodeList gives 1,
                // and null or empty gives 0. Other types hand the list to the download page.
                if (videoType == 1) {
                    if (episodeList != null && episodeList.size() > 0) {
                        tag = TAG;
                        pendingDownloadState = 1;
                    } else {
                        pendingDownloadState = 0;
                    }
                } else {
                    downloadPageView.setEpisodes(episodeList);
                }
                break;
            }
            case 2: {
                dbAlbum = (VideoItem) msg.obj;
                if (dbAlbum == null) {
                    resetCollectState();
                } else {
                    // The stored favorite flag is copied into the player params, so later
                    // saveAlbum calls and playback carry the same state as the icon.
                    collected = dbAlbum.favorite;

                    videoDetail.getPlayerParams().favorite = collected;
                    if (collected) {
                        collectIcon.setImageResource(R.drawable.detail_collected_ico);
                    } else {
                        collectIcon.setImageResource(R.drawable.detail_collect_ico);
                    }
                    // Outside the history list the plain play label and icon are shown. Inside it,
                    // the continue label and icon and a resume tip take the place of the padding
                    // view.
                    if (!dbAlbum.inHistoryList) {
                        playPaddingView.setVisibility(View.VISIBLE);
                        historyTip.setVisibility(View.GONE);
                        playText.setText(R.string.play);
                        playIcon.setBackgroundResource(R.drawable.play_normal_ico);
                    } else {
                        String tag = TAG;
                        String str = "mDBAlbum.getSite()=" + dbAlbum.site;
                        tag = TAG;
                        str = "mVideoDetail.getAlbum().getSite()=" + videoDetail.getPlayerParams().site;
                        playText.setText(R.string.play_continue);
                        playIcon.setBackgroundResource(R.drawable.play_continue_ico);
                        historyTip.setVisibility(View.VISIBLE);
                        playPaddingView.setVisibility(View.GONE);
                        PlayData playData = dbAlbum.current;
                        String historyTipStr = context.getString(R.string.last_time);
                        // Categories 1 and 6 share one template. Any other category leaves only
                        // the last-time prefix before the duration.
                        switch (dbAlbum.category) {
                            case 1:
                            case 6:
                                historyTipStr = historyTipStr + String
                                        .format(context.getString(
                                                R.string.history_watch_to_normal),
                                                playData.episode);
                                break;
                            case 2:
                                historyTipStr = historyTipStr + String
                                        .format(context.getString(
                                                R.string.history_watch_to_tvplay),
                                                playData.episode);
                                break;
                            case 3:
                                historyTipStr = historyTipStr + String
                                        .format(context.getString(
                                                R.string.history_watch_to_tvshow),
                                                playData.episode);
                                break;
                            case 4:
                                historyTipStr = historyTipStr + String
                                        .format(context.getString(
                                                R.string.history_watch_to_comic),
                                                playData.episode);
                                break;
                        }

                        tag = TAG;
                        str = "current.getEpisode()=" + playData.episode;
                        // A negative position shows the watched-to-end text. Otherwise the tip is
                        // the category template filled with the episode, followed by the position
                        // formatted by StringUtils.formatDuration.
                        if (playData.position < 0) {
                            historyTip.setText(
                                    context.getString(R.string.last_time)
                                            + context.getString(R.string.watched_end));
                        } else {
                            historyTip.setText(
                                    historyTipStr + StringUtils.formatDuration(playData.position));
                        }
                    }
                }
                break;
            }
            case 3:
                onDetailLoaded(true, (HttpCallBack.EXCEPTION_TYPE) msg.obj);
                break;
            case 4:
                onDetailLoaded(false, (HttpCallBack.EXCEPTION_TYPE) msg.obj);
                break;
            case 5:
                onEpisodesLoaded(true, msg.obj);
                break;
            case 6:
                onEpisodesLoaded(false, msg.obj);
                break;
        }
    }

    /**
     * 设置专辑
     *
     * @param videoId
     * @param videoType
     */
    public final void setAlbum(String videoId, int videoType) {
        // Must run before onActivityCreated, which hands these two values to VideoDetail and
        // starts the first load.
        this.videoId = videoId;
        this.videoType = videoType;

        // Opening the detail counts as seeing a favorite's new-episode badge. The flag is cleared,
        // the record deleted through AlbumDatabase, and "album_detail_viewed" broadcast so
        // other screens can refresh.
        VideoItem article = AlbumDatabase.getInstance().findFavoriteByCode(videoId);
        if (article != null && article.haveNew) {
            article.haveNew = false;
            AlbumDatabase.getInstance().deleteRecord(article);
            VideoApplication.getInstance().sendBroadcast(new Intent("album_detail_viewed"));
        } else {
            String str = "can not find album or the album has no new " + this.videoId;
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            // Registration errors are swallowed, so the fragment carries on without
            // removeTaskReceiver; onDestroy unregisters inside the same kind of guard.
            activity2.getBaseContext().registerReceiver(removeTaskReceiver,
                    new IntentFilter("com.baidu.video.task.RemoveTaskIntent"));
        } catch (Exception e) {
        }
        // favoriteListener stays subscribed until onDestroy unsubscribes it.
        EventBus.getInstance().subscribeAll(favoriteListener);
        // Read in onDetailLoaded, where its wifi-only setting decides whether a delayed
        // DetailRefreshRunnable is posted.
        hostPresenter = (PlayerSettings) SettingsProvider.getInstance(getAppContext());
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // Without a container nothing is inflated and null is returned.
        View rootView = container;
        if (rootView == null) {
            return null;
        }
        // The views are built only on the first call; later calls reuse this.rootView and go
        // straight to the superclass.
        if (this.rootView == null) {
            activity = activity2;
            context = activity2.getBaseContext();
            videoDetail = new VideoDetail();
            connectionManager = (NetworkMonitor) ContextHelper.getInstance(context);
            detailController = new VideoDetailPresenter(activity, handler);
            this.rootView = (ViewGroup) inflater.inflate(R.layout.video_detail_frame, null);
            imageLoader = ImageLoader.getInstance();
            Resources resources = context.getResources();
            int leftPadding = (int) resources.getDimension(R.dimen.videos_list_padding_left);
            int rightPadding = (int) resources.getDimension(R.dimen.videos_list_padding_right);
            int horizontalSpacing = (int) resources.getDimension(
                    R.dimen.videos_list_horizontal_spacing);
            // Example: a width of 1080 with paddings of 30 and 30 and a spacing of 15 gives (1080
            // - 60 - 30) / 3 = 330 per cell and 330 * 7 / 5 = 462 for the height. The poster is
            // then 8 dp narrower and 12 dp shorter than the cell.
            this.cellWidth = (resources.getDisplayMetrics().widthPixels
                    - leftPadding - rightPadding - 2 * horizontalSpacing) / 3;
            this.cellHeight = this.cellWidth * 7 / 5;
            this.imageWidth = this.cellWidth - DensityUtil.dpToPx(context, 8.0F);
            this.imageHeight = this.cellHeight - DensityUtil.dpToPx(context, 12.0F);
            // Poster loads show video_pic_default while loading, are cached in memory and on disk,
            // and are decoded with IN_SAMPLE_INT scaling.
            DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder();
            builder.showImageOnLoading(R.drawable.video_pic_default);
            builder.cacheOnDisk(true);
            builder.cacheInMemory(true);
            builder.imageScaleType(ImageScaleType.IN_SAMPLE_INT);
            displayOptions = builder.build();

            //set titlebar
            titleBackButton = (ImageView) this.rootView.findViewById(R.id.detail_titlebar_back);
            titleText = (TextView) this.rootView.findViewById(R.id.detail_title);
            titleDownloadButton = (Button) this.rootView
                    .findViewById(R.id.detail_titlebar_download);
            //set scroll header
            scrollView = (ScrollView) this.rootView.findViewById(R.id.scroll_view);
            headerLayout = (RelativeLayout) this.rootView.findViewById(R.id.video_detail_header);
            categoryBar = (CategoryBar) this.rootView.findViewById(R.id.seasons);
            postBackground = (RelativeLayout) this.rootView.findViewById(R.id.post_img_bg);
            posterImage = (ImageView) this.rootView.findViewById(R.id.poster_image);
            watermarkImage = (ImageView) this.rootView.findViewById(R.id.yingyin_img);
            titleView = (TextView) this.rootView.findViewById(R.id.title);
            rateView = (TextView) this.rootView.findViewById(R.id.rate);
            pubTimeView = (TextView) this.rootView.findViewById(R.id.pub_time);
            actorView = (TextView) this.rootView.findViewById(R.id.actor);
            siteArrowArea = (LinearLayout) this.rootView.findViewById(R.id.site_arrow_area);
            siteIcon = (ImageView) this.rootView.findViewById(R.id.site_icon);
            arrowIcon = (ImageView) this.rootView.findViewById(R.id.arrow_icon);
            sitesArrowLayout = (LinearLayout) this.rootView.findViewById(R.id.sites_arrow);
            sitesGrid = (ExpandGridView) this.rootView.findViewById(R.id.site_list);
            playPaddingView = this.rootView.findViewById(R.id.play_area_padding_view);
            playButton = (LinearLayout) this.rootView.findViewById(R.id.play);
            downloadButton = (LinearLayout) this.rootView.findViewById(R.id.download);
            playIcon = (ImageView) this.rootView.findViewById(R.id.play_ico);
            playText = (TextView) this.rootView.findViewById(R.id.play_text);
            historyTip = (TextView) this.rootView.findViewById(R.id.history_tip);
            collectButton = (LinearLayout) this.rootView.findViewById(R.id.collect);
            collectIcon = (ImageView) this.rootView.findViewById(R.id.detail_collect);
            //set tab button and  content
            seriesTab = (TextView) this.rootView.findViewById(R.id.tab_series);
            briefTab = (TextView) this.rootView.findViewById(R.id.tab_brief);
            briefIndicator = this.rootView.findViewById(R.id.tab_brief_indicator);
            seriesIndicator = this.rootView.findViewById(R.id.tab_series_indicator);
            briefView = (VideoBriefView) this.rootView.findViewById(R.id.brief_view);
            seriesView = (VideoSeriesView) this.rootView.findViewById(R.id.series_view);
            downloadPageView = (DownloadPageView) this.rootView.findViewById(R.id.download_page);

            this.scrollView.requestChildFocus(this.headerLayout, null);
            // The poster background takes exactly one cell's size, so the poster inside it is
            // inset by the 8 dp and 12 dp differences.
            this.postBackground.setLayoutParams(
                    new LayoutParams(this.cellWidth, this.cellHeight));
            addShortcutView = this.rootView.findViewById(R.id.add_shortcut_view);
            //set sites view
            sitesAdapter = new VideoSiteAdapter(context, sitesList);
            this.sitesGrid.setAdapter(sitesAdapter);
            // The content stays hidden until isDataLoaded passes in one of the load callbacks;
            // only the loading view shows meanwhile.
            this.scrollView.setVisibility(View.GONE);
            this.titleDownloadButton.setVisibility(View.VISIBLE);
            this.titleBackButton.setOnClickListener(this);
            this.collectButton.setOnClickListener(this);
            this.titleDownloadButton.setOnClickListener(this);
            this.siteArrowArea.setOnClickListener(this);
            this.sitesArrowLayout.setOnClickListener(this);
            this.playButton.setOnClickListener(this);
            this.downloadButton.setOnClickListener(this);
            this.seriesTab.setOnClickListener(this);
            this.addShortcutView.setOnClickListener(this);
            this.briefTab.setOnClickListener(this);
            // These listener fields are initialized when the fragment is constructed, so they are
            // already non-null here.
            this.categoryBar.setOnItemClickListener(this.categoryItemListener);
            this.sitesGrid.setOnItemClickListener(this.sitesItemListener);
            this.seriesView.setOnItemClickListener(this.seriesItemListener);
            this.seriesView.setOnItemClickListenerOfSerieBar(this.seriesBarListener);
            this.downloadPageView.setOnItemClickListener(this.downloadSeriesItemListener);
            this.downloadPageView
                    .setOnItemClickListenerOfSerieBar(this.downloadSeriesBarListener);
        }
        // The method returns whatever the superclass gives for this root, not this.rootView
        // directly.
        rootView = super.onCreateView(inflater, container, savedInstanceState);
        return rootView;
    }

    /**
     * 在收藏按钮附近显示收藏引导
     */
    void showCollectGuide(RelativeLayout layout) {
        // A window coordinate of 0 is replaced by 220 dp. Otherwise the guide sits at the button's
        // x, and its top is y minus half the button height minus 15: with y 900 and height 100,
        // that is 835.
        int[] location = new int[2];
        collectButton.getLocationInWindow(location);
        int height = collectButton.getHeight();
        ImageView guideView = new ImageView(getAppContext());
        guideView.setImageResource(R.drawable.collect_guide);
        guideView.setId(R.id.guide_collect_button);
        LayoutParams guideLp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        guideLp.leftMargin = location[0] == 0 ? DensityUtil.dpToPx(activity2, 220.0F) : location[0];
        guideLp.topMargin = location[1] == 0 ? DensityUtil.dpToPx(activity2, 220.0F)
                : location[1] - height / 2 - 15;
        layout.addView(guideView, guideLp);
        // The tip image is centred horizontally just below the guide, found through its
        // guide_collect_button id, with a 10 pixel gap.
        ImageView tipView = new ImageView(getAppContext());
        tipView.setScaleType(ImageView.ScaleType.FIT_XY);
        tipView.setImageResource(R.drawable.collect_guide_tip);
        LayoutParams tipLp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        tipLp.addRule(RelativeLayout.CENTER_HORIZONTAL);
        tipLp.addRule(RelativeLayout.BELOW, R.id.guide_collect_button);
        tipLp.topMargin = 10;
        layout.addView(tipView, tipLp);
    }

    /**
     * 在“添加到桌面”按钮处显示引导层，点击后移除
     */
    void showAddToDesktopGuide() {
        // Builds a full-screen overlay with an icon at the shortcut button and a message image
        // centred below it. Zero coordinates fall back to 120 dp, and the top margin is y minus
        // the button height: with y 300 and height 60, the icon sits at 240.
        RelativeLayout layout = (RelativeLayout) activity2.getLayoutInflater()
                .inflate(R.layout.video_detail_add_to_desktop, null);
        ImageView iconView = new ImageView(context);
        int[] location = new int[2];
        addShortcutView.getLocationInWindow(location);
        LayoutParams iconLp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        iconLp.leftMargin = location[0] == 0 ? DensityUtil.dpToPx(activity2, 120.0F) : location[0];
        iconLp.topMargin = location[1] == 0 ? DensityUtil.dpToPx(activity2, 120.0F)
                : location[1] - addShortcutView.getHeight();
        iconView.setLayoutParams(iconLp);
        iconView.setImageResource(R.drawable.vd_add_to_desktop_icon);
        iconView.setId(R.id.id_vd_add_to_desktop_icon);
        layout.addView(iconView);
        ImageView messageView = new ImageView(context);
        LayoutParams messageLp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        messageLp.topMargin = 5;
        messageLp.addRule(RelativeLayout.BELOW, iconView.getId());
        messageLp.addRule(RelativeLayout.CENTER_HORIZONTAL, R.id.id_vd_add_to_desktop_line_msg);
        messageView.setLayoutParams(messageLp);
        messageView.setImageResource(R.drawable.vd_add_to_desktop_line_msg);
        layout.addView(messageView);
        // Clicks on the overlay go to ClearLayoutClickListener, which receives this fragment and
        // the overlay. The overlay is added over the whole root with MATCH_PARENT in both
        // directions.
        layout.setOnClickListener(new ClearLayoutClickListener(this, layout));
        this.rootView.addView(layout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /**
     * 剧集范围重置为第一段并重新绑定剧集视图
     */
    void resetEpisodeRange() {
        // Returns to the first 60-episode page [0, 60). The presenter cache and the detail are
        // reset before both views are rebound, so they see the emptied detail.
        videoDetail.setBegin(0);
        videoDetail.setEnd(60);
        seriesBound = false;
        downloadSeriesBound = false;
        detailController.resetCache();
        videoDetail.reset();
        seriesView.setVideoSeries(videoDetail);
        downloadPageView.setVideoSeries(videoDetail);
    }

    @Override
    protected final void ensureLoadingLayoutParams() {
        super.ensureLoadingLayoutParams();
        LayoutParams lp =
                new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        lp.addRule(RelativeLayout.BELOW, R.id.titlebar);
        setLoadingLayoutParams(lp);
    }

    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The flag is zeroed so that only results of this load count toward isDataLoaded.
        showLoadingDefault();
        videoDetail.setVideoIdAndType(videoId, videoType);
        detailController.loadSeries(videoDetail);
        dataLoadFlag = 0;
    }

    @Override
    public final void onResume() {
        super.onResume();
        handler.sendEmptyMessage(-10000);
    }

    @Override
    public final void onStart() {
        super.onStart();
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        try {
            // Guarded like the registration, so a receiver that was never registered does not make
            // destruction fail.
            activity2.getBaseContext().unregisterReceiver(removeTaskReceiver);
        } catch (Exception e) {
        }

        // The detail and the presenter are cleared before favoriteListener is unsubscribed.
        videoDetail.reset();
        detailController.clearAll();
        EventBus.getInstance().unsubscribe(favoriteListener);
    }

    final void resetCollectState() {
        // Called for a null message 2 record: it restores the play label and the not-collected
        // icon.
        showPlayDefault();
        collected = false;
        collectIcon.setImageResource(R.drawable.detail_collect_ico);
    }

    final void showPlayDefault() {
        playPaddingView.setVisibility(View.VISIBLE);
        historyTip.setVisibility(View.GONE);
        playText.setText(R.string.play);
    }

    private void onDetailLoaded(boolean success, HttpCallBack.EXCEPTION_TYPE exceptionType) {
        if (success) {
            this.dataLoadFlag |= DETAIL_FLAG;
            // The poster is sized to imageWidth by imageHeight and tagged with its URL before
            // ImageLoader fills it.
            posterImage.setLayoutParams(new LayoutParams(this.imageWidth, this.imageHeight));
            posterImage.setTag(this.videoDetail.getImageUrl());
            imageLoader.displayImage(this.videoDetail.getImageUrl(), posterImage, displayOptions);
            this.titleView.setText(this.videoDetail.getTitle());
            this.watermarkImage.setVisibility(this.videoDetail.isSpecialSite() ? View.VISIBLE
                    : View.INVISIBLE);
            this.briefView.bindVideo(this.videoDetail, videoType);
            // The actor line is set before the switch, so categories outside 1 to 4 keep it.
            // Category 3 shows a presenter line from the director names, and 4 a type line.
            this.actorView.setText(String.format(getString(R.string.actor),
                    this.videoDetail.getActorNames()));
            switch (this.videoDetail.getCategory()) {
                case 1:
                case 2:
                    this.actorView.setText(String.format(getString(R.string.actor),
                            this.videoDetail.getActorNames()));
                    break;
                case 3:
                    this.actorView.setText(String.format(getString(R.string.presenter),
                            this.videoDetail.getDirectorNames()));
                    break;
                case 4:
                    this.actorView.setText(String.format(getString(R.string.type),
                            this.videoDetail.getTypeNames()));
                    break;
            }
            displayUpdateState(this.rateView, this.videoDetail);
            displayCategories();
            displaySitesView();
            displayPubTime();
            addShortcutView.setVisibility(View.VISIBLE);

            // Types other than 1 request episodes, which reply with code 5 or 6. Type 1 only looks
            // up downloads, and message 1 then sets pendingDownloadState.
            if (videoType != 1) {
                this.detailController.loadEpisodes(this.videoDetail);
            } else {
                this.detailController.queryDownloadedIndices(this.videoDetail, this.episodeList);
            }
            // For type 1 this passes at once. Other types wait for the episode bit, and
            // onEpisodesLoaded makes the same reveal, so the album load runs once both results are
            // in.
            if (this.isDataLoaded()) {
                this.scrollView.setVisibility(View.VISIBLE);
                this.hideLoading();
                this.detailController.loadAlbum(this.videoDetail);
            }
            // In wifi-only mode a DetailRefreshRunnable is posted 500 ms later.
            if (this.hostPresenter.isWifiOnly()) {
                this.handler.postDelayed(new DetailRefreshRunnable(this), 500L);
            }
        } else {
            // The detail bit is cleared. A network error shows the net error view, and any other
            // error type shows a long server-error toast.
            this.dataLoadFlag &= ~DETAIL_FLAG;
            this.hideLoading();
            switch (exceptionType) {
                case NET_EXCEPTION:
                    this.showNetError();
                    break;
                default:
                    Toast.makeText(this.context, R.string.server_detail_error, 1)
                            .show();
                    break;
            }
        }
    }

    private void onEpisodesLoaded(boolean success, Object resultDetail) {
        String tag = TAG;
        if (success) {
            // The bit is set before the list is checked; with a null or empty subItems list
            // nothing else runs, so the content is not revealed by this call.
            this.dataLoadFlag |= EPISODES_FLAG;
            VideoItem item = this.videoDetail.getPlayerParams();
            List subItems = item.subItems;
            if (subItems != null && subItems.size() != 0) {
                // The current entry is the first sub item for a finished series and the last one
                // otherwise: with 3 unfinished entries it is index 2.
                if (item.finished) {
                    item.current = (PlayData) subItems.get(0);
                } else {
                    item.current = (PlayData) subItems.get(subItems.size() - 1);
                }
                // Only a Boolean false in resultDetail skips caching; any other value, null
                // included, has the presenter cache the episodes.
                if (resultDetail instanceof Boolean && !((Boolean) resultDetail).booleanValue()) {
                    tag = TAG;
                } else {
                    this.detailController.cacheEpisodes(this.videoDetail);
                }
                // When the download page is open it is refreshed and its downloaded indices are
                // queried again. Otherwise seriesView is bound on the first load and refreshed
                // after that.
                if (this.downloadPageView.getVisibility() == View.VISIBLE) {
                    this.downloadPageView.refresh();
                    this.detailController.queryDownloadedIndices(this.videoDetail, this.episodeList);
                } else if (!this.seriesBound) {
                    this.seriesView.setVideoSeries(this.videoDetail);
                    this.seriesBound = true;
                } else {
                    this.seriesView.refresh();
                }
                displayUpdateState(this.rateView, this.videoDetail);
                displayCategories();
                displayYears();
                displaySitesView();
                displayPubTime();
                // Each successful load switches to the series tab, hiding the brief view.
                showSeriesTab();
                if (this.isDataLoaded()) {
                    this.scrollView.setVisibility(View.VISIBLE);
                    tag = TAG;
                    this.hideLoading();
                    this.detailController.loadAlbum(this.videoDetail);
                }
            }
        } else {
            this.dataLoadFlag &= ~EPISODES_FLAG;
            this.hideLoading();
            // Only an EXCEPTION_TYPE result gives feedback. Any other object just leaves the
            // loading view hidden with the episode bit cleared.
            if (resultDetail instanceof HttpCallBack.EXCEPTION_TYPE) {
                HttpCallBack.EXCEPTION_TYPE exception_type = (HttpCallBack.EXCEPTION_TYPE) resultDetail;
                switch (exception_type) {
                    case NET_EXCEPTION:
                        tag = TAG;
                        this.showNetError();
                        break;
                    default:
                        Toast.makeText(this.context, R.string.server_detail_error, 1)
                                .show();
                        break;
                }
            }
        }
    }

    private void displayPubTime() {
        // The publish time falls back to the year. When both are empty, the view keeps its
        // previous text.
        String pubTime = this.videoDetail.getPubTime();
        if (StringUtils.isEmpty(pubTime)) {
            pubTime = this.videoDetail.getYear();
        }
        if (!StringUtils.isEmpty(pubTime)) {
            pubTime = String.format(getString(R.string.pub_time), pubTime);
            this.pubTimeView.setText(pubTime);
        }
    }

    void displaySitesView() {
        // With no sites the whole site area is hidden. Otherwise the shared list is refilled and
        // the current site's logo is loaded into siteIcon.
        String str = "displaySitesView...size = " + this.videoDetail.getSites().size();
        if (this.videoDetail.getSites().size() == 0) {
            this.siteArrowArea.setVisibility(View.GONE);
            return;
        }
        this.siteArrowArea.setVisibility(View.VISIBLE);
        this.sitesList.clear();
        this.sitesList.addAll(this.videoDetail.getSites());
        this.sitesAdapter.notifyDataSetChanged();
        ImageLoader.getInstance().displayImage(this.videoDetail.getCurrentSiteLogo(),
                this.siteIcon);
    }

    /**
     * 电视剧和动漫显示分季栏
     */
    private void displayCategories() {
        // Runs only for types 4 and 2, and only until a non-empty season list has been shown. With
        // no season id matching videoId, setSelection is not called. An empty or null list leaves
        // the flag false, so a later load can try again.
        if (this.categoryLoaded) {
            return;
        }
        if ((this.videoType == 4 || this.videoType == 2)) {
            Season[] seasons = this.videoDetail.getSeasons();
            if (seasons != null && seasons.length > 0) {
                List items = new ArrayList();
                for (Season season : seasons) {
                    items.add(season.seasonName);
                }
                this.categoryBar.setVisibility(View.VISIBLE);
                this.categoryBar.setItems(items);
                for (int idx = 0; idx < seasons.length; idx++) {
                    if (videoId.equals(seasons[idx].seasonId)) {
                        this.categoryBar.setSelection(idx);
                        break;
                    }
                }
                this.categoryLoaded = true;
            }
        }
    }

    /**
     * 综艺节目在分类栏中显示年份
     */
    private void displayYears() {
        // Runs only for type 3. The selection is the last year equal to the detail's year, and 0
        // when none matches.
        if (this.yearsLoaded) {
            return;
        }
        if (this.videoType == 3) {
            String tag = TAG;
            String[] years = this.videoDetail.getYears();
            if (years != null && years.length > 0) {
                List items = new ArrayList();
                int currentIndex = 0;
                int idx = 0;
                while (idx < years.length) {
                    tag = TAG;
                    String str = "years = " + years[idx];
                    items.add(years[idx]);
                    if (this.videoDetail.getYear().equals(years[idx])) {
                        currentIndex = idx;
                    }
                    idx++;
                }
                this.categoryBar.setVisibility(View.VISIBLE);
                this.categoryBar.setItems(items);
                this.categoryBar.setSelection(currentIndex);
                // The detail's year is overwritten with the selected entry. Example: years
                // ["2014", "2013"] with year "2012" select index 0, and the year becomes "2014".
                this.videoDetail.setYear(years[currentIndex]);
                this.yearsLoaded = true;
            }
        }
    }

    void showSitesView(boolean isShow) {
        // Opening the grid also swaps in the shrink arrow and pads the arrow layout so it starts
        // 10 dp left of the icon's centre.
        if (isShow) {
            this.sitesArrowLayout.setVisibility(View.VISIBLE);
            this.sitesGrid.setVisibility(View.VISIBLE);
            this.arrowIcon.setImageResource(R.drawable.detail_sites_shrink);
            Rect iconRect = new Rect();
            this.arrowIcon.getGlobalVisibleRect(iconRect);
            int iconLeft = iconRect.left;
            int iconWidth = iconRect.width();
            // Example: an icon at left 600 with width 40 gives 20 + 600 = 620 pixels, minus 10 dp.
            int sitesArrowPadding = (iconWidth / 2) + iconLeft - DensityUtil.dpToPx(context, 10.0F);
            this.sitesArrowLayout.setPadding(sitesArrowPadding, 0, 0, 0);
            return;
        }
        this.sitesArrowLayout.setVisibility(View.GONE);
        this.sitesGrid.setVisibility(View.GONE);
        this.arrowIcon.setImageResource(R.drawable.detail_sites_expand);
    }

    private boolean isDataLoaded() {
        String str = "mDataLoadFlag=" + this.dataLoadFlag;
        // Type 1 needs only the detail bit. Other types need both bits: a mask of 1 gives false
        // and a mask of 3 gives true.
        if (this.videoType == 1) {
            return (this.dataLoadFlag & DETAIL_FLAG) != 0;
        }
        if ((this.dataLoadFlag & DETAIL_FLAG) == 0
                || (this.dataLoadFlag & EPISODES_FLAG) == 0) {
            return false;
        }
        return true;
    }

    private void showSeriesTab() {
        this.seriesTab.setVisibility(View.VISIBLE);
        this.seriesView.setVisibility(View.VISIBLE);
        this.briefView.setVisibility(View.GONE);
        this.seriesIndicator.setVisibility(View.VISIBLE);
        this.briefIndicator.setVisibility(View.GONE);
    }

    private void playCurrent() {
        // Nothing happens until isDataLoaded passes.
        if (this.isDataLoaded()) {
            // A history record from the same site resumes from its own current entry; both inner
            // branches make the same launch call.
            if (this.dbAlbum != null && this.dbAlbum.inHistoryList
                    && this.videoDetail.getPlayerParams().site.equals(this.dbAlbum.site)) {
                if (videoType == 1 && this.videoDetail.isSpecialSite()) {
                    String tag = TAG;
                    String str = "mDBAlbum.getListName()=" + this.dbAlbum.listName;
                    tag = TAG;
                    str = "mDBAlbum.getCurrent().getName()=" + this.dbAlbum.current.getName();
                    tag = TAG;
                    str = "mDBAlbum.getSite()=" + this.dbAlbum.site;
                    tag = TAG;
                    str = "mDBAlbum.getRefer()=" + this.dbAlbum.refer;
                    tag = TAG;
                    str = "mDBAlbum.getCurrent().getUrl()=" + this.dbAlbum.current.url;

                    PlayerLauncher.launch(this.activity2, this.dbAlbum, this.dbAlbum.current);
                } else {
                    PlayerLauncher.launch(this.activity2, this.dbAlbum, this.dbAlbum.current);
                }
            } else {
                // Otherwise the detail's player params are used, and type 1 launches its current
                // entry directly.
                VideoItem item = this.videoDetail.getPlayerParams();
                if (videoType == 1) {
                    if (this.videoDetail.isSpecialSite()) {
                        String str = "album.getCurrent().getUrl()=" + item.current.url;
                        PlayerLauncher.launch(this.activity2, item, item.current);
                    } else {
                        PlayerLauncher.launch(this.activity2, item, item.current);
                    }
                } else {
                    List subItems = item.subItems;
                    // With no sub items nothing is launched.
                    if (subItems.size() == 0) {
                        return;
                    }
                    // With a history record, the first sub item whose episode equals the record's
                    // episode becomes current and is launched.
                    if (!(this.dbAlbum == null || !this.dbAlbum.inHistoryList)) {
                        String dbEpisode = this.dbAlbum.current.episode;
                        for (Object data : item.subItems) {
                            if (((PlayData) data).episode.equals(dbEpisode)) {
                                item.current = (PlayData) data;
                                PlayerLauncher
                                        .launch(this.activity2, item, item.current);
                                return;
                            }
                        }
                    }
                    // Otherwise the first sub item marked isPlaying is launched; if none is
                    // marked, nothing is launched.
                    int i = 0;
                    int index = -1;
                    while (i < subItems.size()) {
                        if (((PlayData) subItems.get(i)).isPlaying) {
                            index = i;
                            break;
                        }
                        i++;
                    }
                    if (index != -1) {
                        item.current = (PlayData) subItems.get(index);
                        PlayerLauncher.launch(this.activity2, item, item.current);
                    }
                }
            }
        }
    }

    private void startDownload(int type) {
        // Checked in order: external storage state equal to "mounted", network available, more
        // than 104857600 (100 × 1024 × 1024) reported by getAvailableSize, then Wi-Fi. Each failed
        // check shows its own long toast.
        if (Environment.getExternalStorageState().equals("mounted")) {
            if (this.connectionManager.isNetworkAvailable()) {
                if (DeviceInfo.getAvailableSize() <= 104857600L) {
                    Toast.makeText(this.context, R.string.task_sdcard_full_error, 1)
                            .show();
                } else if (this.connectionManager.isWifi()) {
                    downloadEpisode(type);
                } else {
                    // Off Wi-Fi a confirmation dialog is shown; SeriesDialogResultListener
                    // receives this fragment and the requested type.
                    PopupDialog popupDialog = new PopupDialog(this.activity2,
                            new SeriesDialogResultListener(this, type));
                    popupDialog.setTitle(popupDialog.getString(R.string.downlaod_dialog_title))
                            .setMessage(popupDialog
                                    .getString(R.string.dialog_not_wifi_download_message))
                            .setPositiveText(popupDialog.getString(R.string.ok))
                            .setNegativeText(popupDialog.getString(R.string.cancel)).show();
                }
            } else {
                Toast.makeText(this.context, R.string.network_not_available, 1)
                        .show();
            }
        } else {
            Toast.makeText(this.context, R.string.dialog_sdcard_message, 1).show();
        }
    }

    void downloadEpisode(int episode) {
        // Other types mark the episode on the download page. Type 1 sets state 1 so a second tap
        // only shows the already-downloading tip.
        this.detailController.startDownloadTask(this.videoDetail, episode);
        if (videoType != 1) {
            this.downloadPageView.setSelection(episode);
        } else {
            this.pendingDownloadState = 1;
        }
        Toast.makeText(this.context, R.string.download_tip, 0).show();
    }

    public final void setSlideAnimation(boolean slide) {
        this.slideAnimation = slide;
    }

    public final boolean onBackPressed() {
        // An open download page is closed, and the title and collect button are restored.
        // Otherwise the activity finishes. The method always returns true.
        if (downloadPageView.getVisibility() == View.VISIBLE) {
            this.hideLoading();
            this.seriesView.refresh();
            detailController.resetCache();
            this.downloadPageView.setVisibility(View.GONE);
            titleText.setText(R.string.movie_detail_header_title);
            this.collectButton.setVisibility(View.VISIBLE);
        } else {
            this.activity2.finish();
            if (this.slideAnimation) {
                this.activity2.overridePendingTransition(R.anim.in_from_left,
                        R.anim.out_to_right);
            }
        }
        return true;
    }

    /**
     * 更新状态
     *
     * @param textView
     * @param videoDetail 视频的信息
     */
    private void displayUpdateState(TextView textView, VideoDetail videoDetail) {
        // Type 1 shows the rating, or no_rate when it is 0 or lower. Types 2 and 4 choose between
        // an update and a finished template. Type 3 shows the current episode as a date.
        String template = "";
        boolean finished = videoDetail.isFinish();
        switch (videoType) {
            case 1:
                if (videoDetail.getRating() > 0.0F) {
                    textView.setText(String.format(context.getString(R.string.rating_format),
                            Float.valueOf(videoDetail.getRating())));
                } else {
                    textView.setText(context.getString(R.string.no_rate));
                }
                return;
            case 2:
                // The finished template is used only when the series is finished and the current
                // episode equals the maximum. Example: finished with 30 of 30 gives the finish
                // format, and 28 of 30 gives update_to_tvplay.
                if (!finished || !videoDetail.getCurEpisode()
                        .equals(videoDetail.getMaxEpisode())) {
                    template = context.getString(R.string.update_to_tvplay);
                    break;
                } else {
                    template = context.getString(R.string.tvplay_finish_format);
                    break;
                }
            case 3:
                // An 8-character value such as "20140105" becomes "2014-01-05"; any other length
                // is shown as it is.
                String year = videoDetail.getCurEpisode();
                if (!StringUtils.isEmpty(year)
                        && year.length() == 8) {
                    year = year.substring(0, 4) + "-"
                            + year.substring(4, 6) + "-"
                            + year.substring(6, 8);
                }
                textView.setText(year);
                return;
            case 4:
                if (!finished || !videoDetail.getCurEpisode()
                        .equals(videoDetail.getMaxEpisode())) {
                    template = context.getString(R.string.update_to_comic);
                    break;
                }
                template = context.getString(R.string.comic_finish_format);
                break;
        }
        // For a type other than 1 to 4 the template stays empty, so the text is set to an empty
        // string.
        textView.setText(String.format(template, videoDetail.getCurEpisode()));
    }

    void loadEpisodesSlice(int slice, boolean doClear) {
        String tag = TAG;
        // Non-multi-episode details make no request and show no loading.
        if (VideoDetailPresenter.isMultiEpisodeSeries(this.videoDetail)) {
            int rangeCount;
            // Pages are 60 episodes wide. A finished series counts pages from the start: slice 1
            // is [60, 120). Otherwise it counts back from getRangeCount: with a total of 3,
            // slice 0 is [120, 180).
            if (this.videoDetail.isFinish()) {
                this.videoDetail.setBegin(slice * 60);
                this.videoDetail.setEnd((slice + 1) * 60);
            } else {
                rangeCount = this.videoDetail.getRangeCount();
                this.videoDetail.setBegin((rangeCount - 1 - slice) * 60);
                this.videoDetail.setEnd((rangeCount - slice) * 60);
            }
            // Clearing the episode bit keeps isDataLoaded false until this page arrives, and the
            // next success then reveals the content and requests the album again.
            if (doClear) {
                this.dataLoadFlag &= ~EPISODES_FLAG;
            }
            this.detailController.loadEpisodes(this.videoDetail);
            showLoadingType(3);
            tag = TAG;
        }
    }

    /**
     * 重新加载两种情况，一种是加载失败的重试，一种是加载网络失败的重试
     *
     * @param view
     */
    @Override
    protected final void onViewClicked(View view) {
        // The view tag must be an Integer. A full retry restarts the series load and hides the
        // content. A bottom retry only swaps the error view for the loading view.
        switch ((Integer) view.getTag()) {
            case R.id.btn_full_retry:
                String tag = TAG;
                this.detailController.loadSeries(this.videoDetail);
                this.dataLoadFlag = 0;
                this.scrollView.setVisibility(View.GONE);
                this.hideErrorView();
                this.showLoadingDefault();
                return;
            case R.id.btn_bottom_retry:
                tag = TAG;
                this.hideErrorView();
                this.showLoadingDefault();
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.detail_titlebar_back:
                onBackPressed();
                break;
            case R.id.detail_titlebar_download:
                startActivity(new Intent(this.activity2, PersonalDownloadActivity.class));
                this.activity2.overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
                StatsHelper.getInstance();
                StatsHelper.reportDownloaderClick(context);
                break;
            case R.id.site_arrow_area:
                // The stats event is reported only when the grid is being opened.
                if (this.sitesGrid.getVisibility() != View.VISIBLE) {
                    StatsHelper.getInstance();
                    StatsHelper.reportDetailClick(context, 10029);
                }
                showSitesView(this.sitesGrid.getVisibility() == View.VISIBLE ? false : true);
                break;
            case R.id.tab_series:
                showSeriesTab();
                break;
            case R.id.tab_brief:
                String tag = TAG;
                this.briefTab.setVisibility(View.VISIBLE);
                this.seriesView.setVisibility(View.GONE);
                this.briefView.setVisibility(View.VISIBLE);

                this.seriesIndicator.setVisibility(View.GONE);
                this.briefIndicator.setVisibility(View.VISIBLE);
                StatsHelper.getInstance();
                StatsHelper.reportDetailClick(context, 10032);
                break;
            case R.id.play:
                playCurrent();
                StatsHelper.getInstance();
                StatsHelper.reportDetailClick(context, 10030);
                break;
            case R.id.download:
                // The download flow runs only once data is loaded, but the stats event is reported
                // in every case.
                if (isDataLoaded()) {
                    if (this.videoType == 1) {
                        if (this.pendingDownloadState == -1) {
                            tag = TAG;
                        } else if (this.pendingDownloadState == 0) {
                            startDownload(0);
                        } else if (this.pendingDownloadState == 1) {
                            Toast.makeText(context, R.string.download_exist_tip, 0).show();
                        }
                    } else {
                        tag = TAG;
                        // Opens the download page. The first time, slice 0 is loaded without
                        // clearing the episode bit and the page is bound. Later opens reload
                        // cached episodes for multi-episode series and refresh the page.
                        this.detailController.setSeriesRegionKey(this.videoDetail);
                        this.downloadPageView.setVisibility(View.VISIBLE);
                        this.titleText.setText(R.string.movie_detail_offline_download);
                        this.collectButton.setVisibility(View.GONE);
                        if (!this.downloadSeriesBound) {
                            loadEpisodesSlice(0, false);
                            this.downloadPageView.setVideoSeries(this.videoDetail);
                            this.downloadSeriesBound = true;
                        } else {
                            if (VideoDetailPresenter.isMultiEpisodeSeries(this.videoDetail)) {
                                this.detailController
                                        .loadCachedDownloadEpisodes(this.videoDetail);
                            }
                            this.downloadPageView.refresh();
                        }
                        // The downloaded indices are queried again each time the page opens, so
                        // the page reflects current downloads.
                        this.detailController.queryDownloadedIndices(this.videoDetail, this.episodeList);
                    }
                }
                StatsHelper.getInstance();
                StatsHelper.reportDetailClick(context, 10031);
                break;
            case R.id.add_shortcut_view:
                // The poster's drawable must be a BitmapDrawable: a null drawable or one of
                // another type throws here.
                DensityUtil.addShortcut(getAppContext(), this.videoDetail,
                        ((BitmapDrawable) this.posterImage.getDrawable()).getBitmap());
                StatsHelper.getInstance();
                StatsHelper.reportDetailClick(context, 10072);
                break;
            case R.id.collect:
                // The stats event is chosen before the loaded check. The favorite flag flips only
                // after saveAlbum has been called with the new state.
                if (collected) {
                    StatsHelper.getInstance();
                    StatsHelper.reportDetailClick(context, 10028);
                } else {
                    StatsHelper.getInstance();
                    StatsHelper.reportDetailClick(context, 10027);
                }
                if (isDataLoaded()) {
                    if (!collected) {
                        this.collectIcon.setImageResource(R.drawable.detail_collected_ico);
                        tag = TAG;
                        String str = "mVideoDetail.getAlbum().getNewestId=" + videoDetail.getPlayerParams().newest;
                        this.detailController.saveAlbum(videoDetail.getPlayerParams(), true);
                        Toast.makeText(context, context.getString(R.string.favorite_info_add), 0)
                                .show();
                    } else {
                        this.collectIcon.setImageResource(R.drawable.detail_collect_ico);
                        this.detailController.saveAlbum(videoDetail.getPlayerParams(), false);
                        Toast.makeText(context, context.getString(R.string.favorite_info_remove), 0)
                                .show();
                    }
                    collected = collected ? false : true;
                }
                break;
        }
    }

    /**
     * Repeats the start sequence of onActivityCreated, so a caller can restart loading after
     * videoId or videoType change.
     */
    public final void reload() {
        showLoadingDefault();
        videoDetail.setVideoIdAndType(videoId, videoType);
        detailController.loadSeries(videoDetail);
        dataLoadFlag = 0;
    }

    /**
     * Each listener receives this fragment when the fragment is constructed, and onCreateView
     * attaches them to their views.
     */
    private ItemSelectListener categoryItemListener = new SiteSelectListener(this);
    private AdapterView.OnItemClickListener sitesItemListener = new SiteItemClickListener(this);
    private SelectionCallback seriesItemListener = new EpisodeItemClickListener(this);
    private SelectionCallback seriesBarListener = new SeriesBarItemClickListener(this);
    private SelectionCallback downloadSeriesBarListener = new SeriesBarItemClickListener2(this);
    private SelectionCallback downloadSeriesItemListener = new DownloadItemClickListener(this);
    private EventListener favoriteListener = new VideoEventListener(this);
    /**
     * Registered in onCreate for the RemoveTaskIntent action and unregistered in onDestroy.
     */
    private BroadcastReceiver removeTaskReceiver = new DownloadNotifyReceiver(this);

}
