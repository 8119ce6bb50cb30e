/*
 * Home recommendation screen. A ChannelLoader, given this fragment's handler, loads channel data
 * into a HomeChannels model; the screen then shows a banner of flash videos and a list with one
 * adapter section per channel. Handler messages 1 and 2 report a load's outcome to onMessage, and
 * onLoadCompleted then rebuilds the banner and sections and stamps the refresh label with the load
 * time. onResume and onPause pass the sliding menu's touch interception between the banner and the
 * title bar. When the first-use overlay is shown, a touch on it or a D-pad key removes it and
 * cancels the loader.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.view.Display;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.net.HttpCallBack;
import com.baidu.tvplay.R;
import com.baidu.video.model.NetRequestCommand;
import com.baidu.video.model.VideoInfo;
import com.baidu.video.ui.VideoActivity;
import com.baidu.video.ui.widget.ChannelTitleBar;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class RecommendFragment extends BaseFragment implements View.OnTouchListener {
   static final String TAG =RecommendFragment.class.getSimpleName();
   /**
    * This is the host activity cast in onCreateView; the listeners reach through it to open
    * channels and videos and to reach the sliding menu.
    */
   VideoActivity activity;
    private CompositeAdapter adapterGroup;
    /**
     * Fills model when load is called and is given this fragment's handler. It is also cancelled
     * whenever the first-use overlay is dismissed.
     */
    private ChannelLoader adapter;
    /**
     * Created once with the fragment and reused by every load and retry; the click listeners also
     * read channel types from it.
     */
    HomeChannels model = new HomeChannels();
    private PullToRefreshListView refreshList;
    private ListView listView;
    private ChannelTitleBar titleBar;
    /**
     * Channel tags copied from the model after each successful load; their order sets the order of
     * the list sections.
     */
    private ArrayList channelNames = new ArrayList<>();
    AdManager shareManager;
    /**
     * Holds the banner videos from the last successful load. onLoadCompleted checks whether it is
     * empty to choose between the full network error view and a toast.
     */
    List videos = new ArrayList<>();
    private BannerView bannerView;
    private View footerView;
    private PlayerSettings labelStore;
    /**
     * Non-null only while the first-use overlay is attached; the key and touch handlers test it to
     * know whether the overlay is up.
     */
    private View helperView;
    /**
     * Video data source used to map channel keys to values, such as the image each section adapter
     * gets and the key behind a channel's type.
     */
    VideoDataSource cache;

    // Shows the recommendation dialog for the news app and records the event
    static void showAdDialog(RecommendFragment fragment) {
        NewsPrefs.disableHomeAds(fragment.context);
        DialogBuilder builder = new DialogBuilder(fragment.activity2);
        builder.title = fragment.getString(R.string.dialog_title_app_recommend);
        builder.message = fragment.getString(R.string.dialog_message_baidunews);
        String downloadText = fragment.getString(R.string.dialog_btn_download);
        InstallClickListener installListener = new InstallClickListener(fragment);
        builder.positiveText = downloadText;
        builder.positiveListener = installListener;
        String ignoreText = fragment.getString(R.string.dialog_btn_ignore);
        DismissClickListener dismissListener = new DismissClickListener(fragment);
        builder.negativeText = ignoreText;
        builder.negativeListener = dismissListener;
        // The dialog view is assembled inline from the builder's fields; each text that is empty
        // hides its widget instead of showing blank.
        LayoutInflater inflater = (LayoutInflater) builder.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        builder.dialog = new StyledDialog(builder.context);
        View view = inflater.inflate(R.layout.advert_dialog_img, null);
        ((TextView) view.findViewById(R.id.title)).setText(builder.title);
        // An empty positive text hides the button. Otherwise, the click goes through
        // PositiveClickListener, which receives the whole builder.
        if (StringUtils.isEmpty(builder.positiveText)) {
            view.findViewById(R.id.positiveButton).setVisibility(View.GONE);
        } else {
            ((Button) view.findViewById(R.id.positiveButton)).setText(builder.positiveText);
            if (builder.positiveListener != null) {
                ((Button) view.findViewById(R.id.positiveButton)).setOnClickListener(new PositiveClickListener(builder));
            }
        }
        // The negative button is hidden only when its text is null; the positive button and the
        // message are also hidden when their text is empty.
        if (builder.negativeText == null) {
            view.findViewById(R.id.negativeButton).setVisibility(View.GONE);
        } else {
            ((Button) view.findViewById(R.id.negativeButton)).setText(builder.negativeText);
            if (builder.negativeListener != null) {
                ((Button) view.findViewById(R.id.negativeButton)).setOnClickListener(new NegativeClickListener(builder));
            }
        }
        if (StringUtils.isEmpty(builder.message)) {
            view.findViewById(R.id.message).setVisibility(View.GONE);
        } else {
            ((TextView) view.findViewById(R.id.message)).setText(builder.message);
        }
        // A custom content view, when the builder has one, replaces everything in the content area
        // and is sized to wrap its content.
        if (builder.contentView != null) {
            ((LinearLayout) view.findViewById(R.id.content)).removeAllViews();
            ((LinearLayout) view.findViewById(R.id.content))
                    .addView(builder.contentView, new ViewGroup.LayoutParams(
                            ViewGroup.LayoutParams.WRAP_CONTENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        builder.dialog.setContentView(view);
        builder.dialog.setCancelable(builder.cancelable);
        // The dialog window is widened to the full display width; builder.context has to be an
        // Activity for this cast.
        Display display = ((Activity) builder.context).getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams attributes = builder.dialog.getWindow().getAttributes();
        attributes.width = display.getWidth();
        builder.dialog.getWindow().setAttributes(attributes);
        builder.dialog.show();
        StatsHelper.getInstance();
        StatsHelper.reportStringEvent(fragment.context, "advert_home");
    }

    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

    }

    @Override
    public final View onCreateView(LayoutInflater paramLayoutInflater, ViewGroup paramViewGroup, Bundle savedInstanceState) {
        // With no container to attach to, no view is built.
        if (paramViewGroup == null)
            return null;
        // Everything below runs only while rootView is null. If rootView is kept, views, services
        // and listeners are set up just once.
        if (rootView == null) {
            activity = (VideoActivity)activity2;
            context = activity.getBaseContext();
            cache = (VideoDataSource) VideoServiceFactory.getVideoService(context);
            labelStore = (PlayerSettings) SettingsProvider.getInstance(context);
            shareManager = AdManager.getInstance(context);
            adapter = new ChannelLoader(context, handler);
            // The loader is told which source this fragment shows, the same source used as the key
            // for the refresh time.
            adapter.setType(source);

            rootView = (ViewGroup) activity2.getLayoutInflater().inflate(R.layout.recommend_frame, null);
            ensureLoadingLayoutParams();
            titleBar = (ChannelTitleBar) rootView.findViewById(R.id.titlebar);
            refreshList = (PullToRefreshListView) rootView
                    .findViewById(R.id.list_vew);

            // show the first-use helper overlay
            if (!DeviceInfo.isHelperDisabled() && adapter.hasPending()) {
                helperView = ((LayoutInflater) context
                        .getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                        .inflate(R.layout.main_page_helper, null);
                // The overlay fills the root layout. Both the overlay and the root get this
                // fragment as touch listener, but onTouch acts only on touches to the overlay.
                android.widget.RelativeLayout.LayoutParams localLayoutParamsParent = new android.widget.RelativeLayout.LayoutParams(
                        android.widget.RelativeLayout.LayoutParams.FILL_PARENT,
                        android.widget.RelativeLayout.LayoutParams.FILL_PARENT);
                rootView.addView(helperView, localLayoutParamsParent);
                helperView.setOnTouchListener(this);
                rootView.setOnTouchListener(this);
            }

            refreshList.setDisableScrollingWhileRefreshing(true);
            listView = (ListView) refreshList.getRefreshableView();
            titleBar.setTag(source);
            bannerView = new BannerView(context);
            footerView = new View(context);
            // The footer is a blank spacer, 10 dp tall, below the last section.
            AbsListView.LayoutParams localLayoutParams = new AbsListView.LayoutParams(
                    AbsListView.LayoutParams.MATCH_PARENT,
                    DensityUtil.dpToPx(context, 10.0F));
            footerView.setLayoutParams(localLayoutParams);
            // The header and footer are added here, before updateAdapters sets any adapter, so the
            // banner scrolls above all channel sections.
            listView.addHeaderView(bannerView);
            listView.addFooterView(footerView);


            // These listener fields are set by field initialisers, which run before any lifecycle
            // call, so they are non-null here.
            titleBar.setOnClickListener(titleClickListener);
            bannerView.setOnItemClickListener(itemClickListener);
            refreshList.setOnRefreshListener(refreshListener);


        }
            return super.onCreateView(paramLayoutInflater, paramViewGroup, savedInstanceState);
        }




    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // A request is made only when model.hasFlash() is false; otherwise no loading view or
        // request is started here.
        if (!model.hasFlash()) {
            showLoadingDefault();
            requestData(NetRequestCommand.LOAD);
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        // The banner auto-scrolls only while the fragment is resumed; onPause stops it.
        bannerView.startAutoScroll();
        // While resumed, the banner pager receives touches ahead of the sliding menu, so swipes
        // move the banner; onPause gives this back to the title bar.
        activity.getSlidingMenu().setAboveTouchInterceptor(bannerView.getBannerViewPager());
        // Posting -10000 puts the onAttached notification on the handler's queue, so it runs in
        // onMessage after onResume has returned.
        handler.sendEmptyMessage(-10000);
    }

    @Override
    public final void onPause() {
        super.onPause();
        activity.getSlidingMenu().setAboveTouchInterceptor(titleBar);
        bannerView.stopAutoScroll();
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // Ends any refresh still shown on the list when its view goes away.
        refreshList.onRefreshComplete();
    };

    @Override
    public final void onStart() {
        super.onStart();
    }
@Override
public final void onAttach(Activity activity) {
    super.onAttach(activity);
}
    @Override
    public final void onStop() {
            super.onStop();
        }




    /**
     * These listener objects are created along with the fragment and shared by every view and
     * adapter built later.
     */
    private View.OnClickListener titleClickListener = new RecommendTitleBarClickListener(this);
    private  AdapterView.OnItemClickListener itemClickListener = new BannerVideoClickListener(this);


    private ItemActionListener shortVideoListener = new ShortVideoItemClickListener(this);
    private View.OnClickListener hotClickListener = new HotVideoClickListener(this);
    private PullToRefreshBase.OnRefreshListener refreshListener = new RecommendRefreshListener(this);




    @Override
    public final void onMessage(Message msg) {

        // Code -10002 starts a refresh and -10000 notifies the base fragment's listener; codes 1
        // and 2 carry a load's outcome, with the exception type in msg.obj for code 2. Other codes
        // are ignored.
        switch (msg.what) {
            case -10002:
                requestData(NetRequestCommand.REFRESH);
                break;
            case -10000:
                if (listener != null) {
                    listener.onAttached(this);
                }
                break;
            case 1:
                onLoadCompleted(true, HttpCallBack.EXCEPTION_TYPE.NO_EXCEPTION);
                break;
            case 2:
                onLoadCompleted(false, (HttpCallBack.EXCEPTION_TYPE) msg.obj);
                break;
        }
    }


    /**
     * The label shows the time saved by the last successful load for this source. The command is
     * set on the model, which is what the loader receives.
     */
    private void requestData(NetRequestCommand command) {
        refreshList.setLastUpdatedLabel(labelStore.getCachedValue(
                8192, source));
        hideErrorView();
        model.setCommand(command);
        adapter.load(model);
    }

    private void onLoadCompleted(boolean success,
                                 HttpCallBack.EXCEPTION_TYPE exceptionType) {


        // The loading view and refresh indicator are cleared first, whatever the outcome.
        hideLoading();
        refreshList.onRefreshComplete();
        if (success) {
            if (model != null) {
                channelNames.clear();
                channelNames.addAll(model.getTags());
                updateAdapters();
                updateBanner();
            }
            // The success time is stored under key 8192 for this source. The label is then read
            // back from the store, so it matches what the next requestData shows.
            labelStore.putCachedValue(8192,
                    source, System.currentTimeMillis());
            if (refreshList != null) {
                refreshList.setLastUpdatedLabel(labelStore.getCachedValue(
                        8192,
                        source));
            }
        } else {
            // A network failure while no banner videos have been loaded yet shows the full error
            // view and returns. Any other failure, or a network failure once content exists, shows
            // the server-error toast.
            switch (exceptionType) {
                case NET_EXCEPTION:
                    if (videos.size() == 0) {
                        showNetError();
                        return;
                    }
                    break;
                default:
                    break;
            }
            Toast.makeText(context, getString(R.string.server_error), 0).show();
        }
    }


    private void updateBanner() {
        // videos is replaced by the model's index_flash list and then filtered, so afterwards it
        // holds only type-2 entries.
        videos = model.getVideos("index_flash");
        ArrayList bannerModels = new ArrayList<>();
        ArrayList removeList = new ArrayList<>();
        Iterator iter = videos.iterator();
        VideoInfo v;
        // only items of type 2 stay in the banner, at most 6 of them
        while (iter.hasNext()) {
            v = (VideoInfo) iter.next();

            if (v.getType() != 2) {

                // Items are collected here and removed after the loop, because removing them
                // inside the loop would invalidate the iterator.
                removeList.add(v);
            }
        }
        videos.removeAll(removeList);
        // With 9 type-2 videos only the first 6 become banner models; with 3, all 3 do.
        for (int i = 0; (i < videos.size()) && (i < 6); i++) {
            v = (VideoInfo) videos.get(i);
            bannerModels.add(new BannerModel(v.getTitle(), v.getImageUrl()));
        }
        bannerView.setBannerModels(bannerModels);
        // the banners arrive after onResume started the timer on an empty banner
        bannerView.startAutoScroll();

    }

    /**
     * Rebuilds the composite adapter from scratch on each successful load: one section per
     * channel, with its adapter chosen by channel type; other types get no section.
     */
    private void updateAdapters() {

       if(adapterGroup != null) {
           adapterGroup =null;
       }
        Context localContext = context;
         this.adapterGroup = new CompositeAdapter();
        Iterator localIterator = this.channelNames.iterator();
        while (localIterator.hasNext()) {
            String str = (String) localIterator.next();

            {
                ArrayList localArrayList = this.model.getVideos(str);
                PagedGridAdapter localPagedGridAdapter = null;
                    // Type 8194 gets a VideoListAdapter and 8195 a ShortVideoAdapter, each given
                    // the data source's image for that channel key and the channel's videos.
                    switch (this.model.getType(str)) {
                        case 8194:
                            localPagedGridAdapter = new VideoListAdapter(this.context, this.cache.getDisplayImage(str), localArrayList);
                            break;
                        case 8195:
                            localPagedGridAdapter = new ShortVideoAdapter(this.context, this.cache.getDisplayImage(str), localArrayList);
                            break;
                        default:
                            break;
                    }
                if (localPagedGridAdapter != null) {
                    // All sections share the same two listeners; the item listener tells the
                    // adapters apart by their class.
                    localPagedGridAdapter.setOnViewClickListener(this.hotClickListener);
                    localPagedGridAdapter.setItemListener(this.shortVideoListener);
                    this.adapterGroup.addAdapter(str, localPagedGridAdapter);
                }

            }
        }
        // Setting the new composite adapter replaces every earlier section on the list.
        this.listView.setAdapter(this.adapterGroup);
    }

    @Override
    protected final void onViewClicked(View paramView) {
        // Both retry buttons re-run the load with whatever command the model already holds. Unlike
        // requestData, they set neither the command nor the refresh label.
        switch ((Integer) paramView.getTag()) {
                case R.id.btn_full_retry:
                    this.adapter.load(this.model);
                    hideErrorView();
                    break;
            case R.id.btn_bottom_retry:
                this.adapter.load(this.model);
                hideErrorView();
                break;
        }
    }

    @Override
    public final boolean onKeyEvent(int keyCode, KeyEvent event) {

        boolean bool = false;
        // While the overlay is up, any D-pad key closes it, cancels the loader and is consumed.
        // Otherwise false reports the key as not handled.
        switch (keyCode) {
    case KeyEvent.KEYCODE_DPAD_UP:
    case KeyEvent.KEYCODE_DPAD_DOWN:
    case KeyEvent.KEYCODE_DPAD_LEFT:
    case KeyEvent.KEYCODE_DPAD_RIGHT:
    case KeyEvent.KEYCODE_DPAD_CENTER:
                if (helperView != null) {
                    removeHelperView();
                    adapter.cancel();
                    bool = true;
                }
                break;
        }
        return bool;
    }

    private void removeHelperView() {
        // Does nothing once the overlay is gone; clearing the field is what the key and touch
        // handlers check.
        if (helperView != null) {
            rootView.removeView(helperView);
            helperView = null;
        }
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        boolean bool = false;
        // The root view also has this listener, but only touches on the overlay are consumed;
        // touches on the root return false.
        if (view == helperView) {
            removeHelperView();
            adapter.cancel();
            bool = true;
        }
        return bool;
    }
}
