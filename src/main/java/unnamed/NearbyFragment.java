/*
 * Drives a nearby-hotspots screen: a radar scan that finds the user's position, then map, list and
 * whole-city tabs that show the results. The scan button or a pull-to-refresh starts the locator,
 * and onMessage handles the location checks, loads, range widening, successes and failures that
 * follow, updating the loading dialog, the pull-to-refresh list, the list adapter and a map
 * overlay. The fields hold the shared state, which the helper listeners in this package also read
 * and change: chiefly hotspotCollection (loading, command, range, hotspots, location), scanning
 * and tabIndex. onCreateView must run first, and showMapView must run before anything draws on the
 * map, because mapView and loadingDialog are created there.
 */
package unnamed;

import android.app.LocalActivityManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.view.HapticFeedbackConstants;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.AbsoluteLayout;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.GeoPoint;
import com.baidu.mapapi.MapController;
import com.baidu.mapapi.MapView;
import com.baidu.tvplay.R;
import com.baidu.video.model.NearbyHotspotCollection;
import com.baidu.video.model.NetRequestCommand;
import com.baidu.video.ui.NearbyMapActivity;
import com.baidu.video.ui.VideoActivity;
import com.baidu.video.ui.widget.ChannelTitleBar;
import com.baidu.video.ui.widget.MapViewContainer;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.Random;

public class NearbyFragment extends BaseFragment implements View.OnClickListener, View.OnTouchListener {
    static final String TAG = NearbyFragment.class.getSimpleName();
    /**
     * Created lazily by attachCityFragment; selectTab(2) calls into it, so that attach has to
     * happen first.
     */
    NearbyWholeCityFragment cityFragment;
    private PullToRefreshListView hotspotsList;
    /**
     * Shared request state: loading blocks overlapping requests, command decides whether the
     * refresh UI (dialog, pull list) or the radar scan owns the result, and range selects the
     * current search radius.
     */
    NearbyHotspotCollection hotspotCollection;
    /**
     * Set to null by MSG_CLEAN_POINTS after the radar views are removed, so that teardown runs at
     * most once.
     */
    ViewGroup radarView;
    private View listContainer;
    private AbsoluteLayout pointContainer;
    private View radarRange;
    private FrameLayout viewContainer;
    private View cityViewContainer;
    MapViewContainer mapViewContainer;
    MapView mapView;
    VideoActivity videoActivity = null;
    LocalActivityManager activityManager;
    private NearbyLocator locator = null;
    private ListView hotspotListView = null;
    private NearbyHotspotAdapter adapter = null;
    private HotspotOverlay overlay;
    private View switcherBar;
    private View mapSwitcher;
    private View listSwitcher;
    private View citySwitcher;
    @SuppressWarnings("unused")
    private View selectedSwitcher;
    View refreshView;
    /**
     * 0 is the map tab, 1 the list tab and 2 the city tab; several message handlers pick which
     * refresh UI to close from this value.
     */
    int tabIndex = 0;
    private ViewGroup radarHelper;
    /**
     * True while the radar rotation runs; ScanAnimationListener stops acting on repeats once it is
     * false.
     */
    boolean scanning = false;
    private ImageView scanButton = null;
    /**
     * Pool of blip images; hidden ones are reused by findHiddenPoint rather than allocating new
     * views.
     */
    private ArrayList<ImageView> scanPoints = new ArrayList<>();
    /**
     * Stays null until showMapView creates it, which is why every use checks for null.
     */
    LoadingDialog loadingDialog;
    private PullToRefreshBase.OnRefreshListener refreshListener = new NearbyRefreshListener(this);

    private View.OnClickListener titleBarClickListener = new TitleBarClickListener4(this);

    private AdapterView.OnItemClickListener itemClickListener = new NearbyItemClickListener(this);
    private PlayerSettings settings;
    /**
     * Message codes dispatched in onMessage; MSG_CHECK_LOCATION, MSG_DAU_FINISH_REFRESH and
     * MSG_TO_START_ANIMATION are also posted with delays by this class.
     */
    private static final int MSG_HAVE_SWITCHER_BAR = -10000;
    private static final int MSG_LOAD_HOTSPOTS = 0;
    private static final int MSG_LOAD_NEARBY = 1;
    private static final int MSG_CHECK_LOCATION = 2;
    private static final int MSG_LOAD_HOTSPOTS_TIMEOUT = 3;
    private static final int MSG_LOAD_HOTSPOTS_SUCCESS = 5;

    private static final int MSG_DAU_ADD_TO_END = 4;
    private static final int MSG_DAU_FINISH_REFRESH = 1001;

    private static final int MSG_NO_SEARCH_USER = 6;
    private static final int MSG_NETWORK_ERROR = 7;

    /**
     * Package-visible so ScanAnimationListener can post them on the fragment's handler.
     */
    static final int MSG_TO_START_ANIMATION = 10;
    static final int MSG_CLEAN_POINTS = 12;

    // search ranges of a hotspot request
    private static final int DISTANCE_IN_5KM = 5000;
    /**
     * A sentinel rather than a distance; the success handler and adjustZoom switch on these three
     * exact values.
     */
    private static final int DISTANCE_IN_WHOLE_CITY = -1;
    private static final int DISTANCE_IN_WHOLE_COUNTRY = 1000000;

    /**
     * Returns the first pooled blip whose visibility is GONE, or null when every blip is still
     * animating. PointAnimationListener sets a blip GONE when its fade ends, so the pool only
     * grows while several blips overlap in time.
     */
    private ImageView findHiddenPoint() {
        ImageView v = null;
        for (ImageView item : scanPoints) {
            if (item.getVisibility() == View.GONE) {
                v = item;
                break;
            }
        }
        return v;
    }

    @Override
    public final void onMessage(Message msg) {
        BDLocation location;
        switch (msg.what) {
        // Posted by onResume, so the listener hears about this fragment again after each resume.
        case MSG_HAVE_SWITCHER_BAR:
            if (listener != null) {
                listener.onAttached(this);
            }
            break;

        // Only a refresh on the map tab shows the loading dialog here; other tabs rely on the
        // pull-to-refresh indicator.
        case MSG_LOAD_HOTSPOTS: {
            int tab = tabIndex;
            if (hotspotCollection.command == NetRequestCommand.REFRESH) {
                switch (tabIndex) {
                case 0:
                    if (loadingDialog != null) {
                        loadingDialog.show();
                    }
                    break;
                }
            }
            break;
        }

        case MSG_LOAD_NEARBY:
            locator.loadNearby(hotspotCollection);
            break;

        // More than five hits ends the search; otherwise the range widens one step and the query
        // runs again: 5 km, then whole city, then whole country, where whatever was found is
        // accepted. Example: 3 hits in 5 km set range to -1 and reload; 4 hits city-wide set the
        // country range; any count at country range finishes.
        case MSG_LOAD_HOTSPOTS_SUCCESS:
            if (hotspotCollection.hotspots.size() > 5) {
                hotspotCollection.loading = false;
                adjustZoom();
                // Only refresh requests are drawn here; scan loads (LOAD) are drawn by
                // ScanAnimationListener on the next rotation repeat.
                if (hotspotCollection.command == NetRequestCommand.REFRESH) {
                    if (loadingDialog != null) {
                        loadingDialog.dismiss();
                    }

                    if (hotspotsList != null) {
                        hotspotsList.onRefreshComplete();
                    }
                    renderHotspots(hotspotCollection);
                }
                // Stores the current time under the shared key and shows it as the list's
                // last-updated label, which onCreateView reads back.
                settings.putCachedValue(4101, source, System.currentTimeMillis());
                hotspotsList.setLastUpdatedLabel(settings.getCachedValue(4101, source));
                return;
            }
            switch (hotspotCollection.range) {
            case DISTANCE_IN_WHOLE_CITY: {
                hotspotCollection.range = DISTANCE_IN_WHOLE_COUNTRY;
                locator.loadNearby(hotspotCollection);
                break;
            }
            case DISTANCE_IN_5KM: {
                hotspotCollection.range = DISTANCE_IN_WHOLE_CITY;
                locator.loadNearby(hotspotCollection);
                break;
            }
            // Reached at country range, or with any other range value, and finishes with whatever
            // hotspots were found, even none.
            default: {
                hotspotCollection.loading = false;
                adjustZoom();
                if (hotspotCollection.command == NetRequestCommand.REFRESH) {
                    if (loadingDialog != null) {
                        loadingDialog.dismiss();
                    }

                    if (hotspotsList != null) {
                        hotspotsList.onRefreshComplete();
                    }
                    renderHotspots(hotspotCollection);
                }
                settings.putCachedValue(4101, source, System.currentTimeMillis());
                hotspotsList.setLastUpdatedLabel(settings.getCachedValue(4101, source));
                return;
            }
            }
            break;

        // Case 0 has no break, so on the map tab the dialog is dismissed and the pull refresh is
        // completed too, as on tab 1.
        case MSG_NO_SEARCH_USER: {
            StatsHelper.getInstance();
            StatsHelper.reportRadarClick(context, 10057);
            hotspotCollection.loading = false;
            if (hotspotCollection.command == NetRequestCommand.REFRESH) {
                switch (tabIndex) {
                case 0:
                    if (loadingDialog != null) {
                        loadingDialog.dismiss();
                    }
                case 1:
                    hotspotsList.onRefreshComplete();
                    break;
                }

                Toast
                .makeText(getAppContext(), getString(R.string.no_nearby_user), Toast.LENGTH_LONG)
                .show();
            }
            break;
        }

        // Tabs 0 and 1 complete the pull-to-refresh; any other tab returns before that call.
        case MSG_LOAD_HOTSPOTS_TIMEOUT: {
            StatsHelper.getInstance();
            StatsHelper.reportRadarClick(context, 10056);
            hotspotCollection.loading = false;
            if (hotspotCollection.command == NetRequestCommand.REFRESH) {
                switch (tabIndex) {
                case 0:
                    if (loadingDialog != null) {
                        loadingDialog.dismiss();
                    }
                    break;
                case 1:
                    break;
                default:
                    return;
                }
                hotspotsList.onRefreshComplete();
            }
        }
            break;

        // Polls the locator for a position every 5 s. retryCount goes 0 to 1 to 2 across the first
        // two failed checks; the third failed check stops the locator and falls back to a stored
        // location.
        case MSG_CHECK_LOCATION: {
            location = locator.location;
            if (location != null) {
                locator.retryCount = 0;
                locator.stop();
            }
            else {
                if (locator.retryCount < 2) {
                    locator.retryCount += 1;
                    locator.handler2.sendEmptyMessageDelayed(MSG_CHECK_LOCATION, 5000L);
                }
                else {
                    locator.stop();
                    locator.running = false;
                    locator.retryCount = 0;

                    // fall back to the last known location
                    String latitudeStr = locator.preferences.getString("latest_location_latitude", "39.995596");
                    String longitudeStr = locator.preferences.getString("latest_location_longitude", "116.400104");
                    String addrStr = locator.preferences.getString("latest_location_addr", "\u5317\u4eac\u5965\u6797\u5339\u514b\u516c\u56ed");

                    location = new BDLocation();
                    location.setAddrStr(addrStr);
                    location.setLatitude(Double.parseDouble(latitudeStr));
                    location.setLongitude(Double.parseDouble(longitudeStr));
                    locator.location = location;
                    // The substitute location then feeds the same nearby query that a real
                    // position would.
                    locator.handler2.sendEmptyMessage(MSG_LOAD_NEARBY);
                }
            }
            StatsHelper.getInstance();
            StatsHelper.reportRadarClick(context, 10056);

            break;
        }

        // A refresh closes its dialog and pull indicator; a scan load (any other command) stops
        // the radar instead.
        case MSG_NETWORK_ERROR:
            Toast.makeText(context, R.string.network_not_available, Toast.LENGTH_SHORT).show();
            hotspotCollection.loading = false;

            if (hotspotCollection.command == NetRequestCommand.REFRESH) {
                if (loadingDialog != null) {
                    loadingDialog.dismiss();
                }
                hotspotsList.onRefreshComplete();
            }
            else {
                stopScanning((View) null);
            }
            break;

        case MSG_DAU_ADD_TO_END:
            if (tabIndex == 1) {
            }
            break;

        // Ends the short pull-to-refresh display that selectTab(1) starts.
        case MSG_DAU_FINISH_REFRESH:
            hotspotsList.onRefreshComplete();
            break;

        // Places one radar blip at a random spot, then posts itself again after 800 ms; the loop
        // runs until stopScanning removes the pending messages.
        case MSG_TO_START_ANIMATION: {
            Random random = new Random();
            int x = random.nextInt(radarRange.getWidth());
            int y = random.nextInt(radarRange.getHeight());
            int cx = (radarRange.getLeft() + radarRange.getRight()) / 2;
            int cy = (radarRange.getTop() + radarRange.getBottom()) / 2;

            // Rejection sampling: draw again until the point lies within a circle of radius two
            // thirds of cx around (cx, cy). Example: cx = 300 accepts points with (x-cx)²+(y-cy)²
            // at most 40000, i.e. within 200 pixels.
            while ((x - cx) * (x - cx) + (y - cy) * (y - cy) > cx * cx * 4 / 9) {
                x = random.nextInt(radarRange.getWidth());
                y = random.nextInt(radarRange.getHeight());
            }

            ImageView point = findHiddenPoint();

            if (null == point) {
                point = new ImageView(getAppContext());
                // Each new blip picks one of two drawables at random; a reused blip keeps its
                // image.
                point.setImageResource(random.nextInt(2) == 0 ? R.drawable.radar_scan_point1 : R.drawable.radar_scan_point2);
                scanPoints.add(point);
            }

            AlphaAnimation animation = new AlphaAnimation(0, 1);
            animation.setDuration(1500L);
            animation.setAnimationListener(new PointAnimationListener(this, point));

            AbsoluteLayout.LayoutParams layoutParams = new AbsoluteLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, x, y);

            // A reused blip is already a child of the container and only needs moving; a new one
            // is added.
            if (pointContainer.indexOfChild(point) != -1) {
                point.setLayoutParams(layoutParams);
            }
            else {
                pointContainer.addView(point, layoutParams);
            }

            point.startAnimation(animation);

            handler.sendEmptyMessageDelayed(MSG_TO_START_ANIMATION, 800L);
        }
            break;

        // Removes the whole radar once results are shown; ScanAnimationListener posts this after
        // switching to the tab views.
        case MSG_CLEAN_POINTS:
            if (radarView != null) {
                scanPoints.clear();
                pointContainer.removeAllViews();
                radarView.removeAllViews();
                viewContainer.removeView(radarView);
                radarView = null;
            }
            break;
        }
    }

    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Without a parent container no view is created.
        if (container == null) {
            return null;
        }
        // Everything is built only on the first call; later calls reuse rootView with its
        // listeners and state.
        if (rootView == null) {
            videoActivity = (VideoActivity) activity2;
            context = activity2.getBaseContext();
            settings = (PlayerSettings) SettingsProvider.getInstance(context);

            locator = new NearbyLocator(context, handler);

            rootView = (ViewGroup) videoActivity.getLayoutInflater().inflate(R.layout.nearby_fragment, null);

            // Hosts the map activity inside this fragment; its lifecycle is forwarded from
            // onPause, onStop, onResume and onDestroy.
            activityManager = new LocalActivityManager(activity2, true);
            activityManager.dispatchCreate(savedInstanceState);

            // set up the location client of the locator
            locator.preferences = (PreferenceStore) PreferenceStoreFactory.create(locator.context);
            locator.locationClient = new LocationClient(locator.context);
            // GPS on, coordinates of type "bd09ll" and a 2000 ms scan span; positions reach the
            // locator through LocationReceiver.
            LocationClientOption option = new LocationClientOption();
            option.setOpenGps(true);
            option.setProdName("dbvideo");
            option.setCoorType("bd09ll");
            option.setScanSpan(2000);
            option.setPriority(2);
            locator.locationClient.setLocOption(option);
            locator.locationClient.registerLocationListener(new LocationReceiver(locator));

            hotspotCollection = new NearbyHotspotCollection();

            adapter = new NearbyHotspotAdapter(context);
            hotspotsList = (PullToRefreshListView) rootView.findViewById(R.id.hotspots_list);
            hotspotsList.setDisableScrollingWhileRefreshing(true);
            hotspotsList.setShowIndicator(false);
            hotspotsList.setOnRefreshListener(refreshListener);
            // Shows the time stored by the last successful load.
            hotspotsList.setLastUpdatedLabel(settings.getCachedValue(4101, source));

            hotspotListView = hotspotsList.getRefreshableView();
            hotspotListView.setAdapter(adapter);
            /*
             * 附近搜索
             */
            hotspotListView.setOnItemClickListener(itemClickListener);

            // The error and loading overlays fill the area below the title bar.
            RelativeLayout.LayoutParams contentParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            contentParams.addRule(RelativeLayout.BELOW, R.id.titlebar);
            setErrorLayoutParams(contentParams);
            setLoadingLayoutParams(contentParams);

            listContainer = rootView.findViewById(R.id.listview_container);

            ChannelTitleBar titleBar = (ChannelTitleBar) rootView.findViewById(R.id.titlebar);
            titleBar.setOnClickListener(titleBarClickListener);
            titleBar.setYingyinVisibility(View.GONE);
            titleBar.setOnTouchListener(this);

            switcherBar = rootView.findViewById(R.id.view_switcher);
            mapSwitcher = switcherBar.findViewById(R.id.nearby_map_switcher);
            // The map tab starts selected, matching the initial tabIndex of 0.
            mapSwitcher.setSelected(true);
            mapSwitcher.setOnClickListener(this);

            listSwitcher = switcherBar.findViewById(R.id.nearby_list_switcher);
            listSwitcher.setOnClickListener(this);

            citySwitcher = switcherBar.findViewById(R.id.nearby_city_switcher);
            citySwitcher.setOnClickListener(this);

            selectedSwitcher = mapSwitcher;

            viewContainer = (FrameLayout) rootView.findViewById(R.id.view_container);
            mapViewContainer = (MapViewContainer) rootView.findViewById(R.id.mapview_container);
            radarRange = rootView.findViewById(R.id.radar_range);
            scanButton = (ImageView) rootView.findViewById(R.id.scan_button);
            scanButton.setOnClickListener(this);
            radarView = (ViewGroup) rootView.findViewById(R.id.radar_view);
            pointContainer = (AbsoluteLayout) radarView.findViewById(R.id.point_container);

            cityViewContainer = viewContainer.findViewById(R.id.cityview_container);

            radarHelper = (ViewGroup) rootView.findViewById(R.id.radar_helper);

            if (settings.isAutoPlay()) {
                UsageTracker.recordEvent(context, "radar_total_user");
            }

            // When isExpired() is false the radar helper overlay is dropped at once; otherwise it
            // stays until the first touch on it or the root view, which onTouch handles.
            if (!settings.isExpired()) {
                removeRadarHelper();
            }
            else {
                radarHelper.setOnTouchListener(this);
                rootView.setOnTouchListener(this);
            }

        }

        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public final void onDestroy() {
        // Null when onCreateView never built the view hierarchy.
        if (activityManager != null) {
            activityManager.dispatchDestroy(true);
        }
        super.onDestroy();
    }

    @Override
    public final void onDetach() {
        super.onDetach();
    }

    /**
     * Does nothing while a load runs. Otherwise it marks a refresh at 5 km and clears the old
     * location, so MSG_CHECK_LOCATION waits for a new position before querying.
     */
    final void requestHotspots() {
        if (!hotspotCollection.loading) {
            hotspotCollection.loading = true;
            hotspotCollection.command = NetRequestCommand.REFRESH;
            hotspotCollection.range = DISTANCE_IN_5KM;

            locator.location = null;
            locator.start();
        }
    }

    @Override
    protected final void onViewClicked(View view) {
        // The clicked view's tag must hold an Integer; only the full-screen retry button is
        // handled.
        switch ((Integer) view.getTag()) {
        case R.id.btn_full_retry:
            requestHotspots();
            hideErrorView();
            break;

        default:
            break;
        }
    }

    @Override
    public final void onStart() {
        super.onStart();
    }

    @Override
    public final void onPause() {
        super.onPause();
        // Tells the hosted activity whether the host is finishing, so it can tear down rather than
        // just pause.
        activityManager.dispatchPause(activity2.isFinishing());
        // Turned off while paused; onResume turns it back on and registers it with the sliding
        // menu.
        mapViewContainer.setAboveTouchInterceptor(false);
    }

    @Override
    public final void onStop() {
        // Aborting a scan also clears loading; otherwise the flag would stay set and block every
        // later request.
        if (scanning) {
            stopScanning((View) null);
            hotspotCollection.loading = false;
        }
        // A pending refresh is abandoned as well, so its dialog must not outlive the screen.
        if (hotspotCollection.loading && hotspotCollection.command == NetRequestCommand.REFRESH) {
            hotspotCollection.loading = false;
            if (loadingDialog != null) {
                loadingDialog.dismiss();
            }
        }
        super.onStop();
        activityManager.dispatchStop();
        hotspotsList.onRefreshComplete();
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (mapView != null) {
            mapView.onSaveInstanceState(outState);
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        activityManager.dispatchResume();
        // Re-announces the fragment through MSG_HAVE_SWITCHER_BAR on every resume.
        handler.sendEmptyMessage(MSG_HAVE_SWITCHER_BAR);
        mapViewContainer.setAboveTouchInterceptor(true);
        videoActivity.getSlidingMenu().setAboveTouchInterceptor(mapViewContainer);
    }

    /**
     * Sets the map zoom for the current range; it does nothing until showMapView has created
     * mapView, and ranges other than the three constants leave the zoom unchanged.
     */
    final void adjustZoom() {
        int zoom = 15;
        if (mapView != null) {
            switch (hotspotCollection.range) {
            case DISTANCE_IN_5KM: {
                MapController controller = mapView.getController();

                Context ctx = context;
                NearbyHotspotCollection collection = hotspotCollection;

                int w = DeviceInfo.getScreenWidth(ctx);
                // Screen radius scaled from width: 800 px gives 275, 1080 px gives 371.
                int radius = w * 275 / 800;
                double distance;
                ArrayList hotspots = collection.hotspots;
                int size = hotspots.size();

                // Only the first 15 hotspots count toward the average distance.
                if (size >= 15) {
                    size = 15;
                }

                int sum = 0;
                for (int i = 0; i < size; i += 1) {
                    distance = GeoUtils.distanceTo(collection.location, (NearbyHotspotCollection.HotspotInfo) hotspots.get(i));
                    String hint = distance + "   " + ((NearbyHotspotCollection.HotspotInfo) hotspots.get(i)).mAddress;
                    sum = (int) (sum + distance);
                }
                int avg = sum / size;

                // zoom out one level for each doubling of the radius until it covers the average distance
                int maxZoom = 18;
                int steps = 0;
                while (true) {
                    // Starting at zoom 18, each miss lowers zoom by one and doubles the radius.
                    // Example: radius 275, average 1000: 275 then 550 fall short, 1100 covers it,
                    // so zoom becomes 16. A radius over 5000 also accepts the current level.
                    if (radius > 5000 || avg <= radius) {
                        zoom = maxZoom;
                        break;
                    }
                    // After 11 doublings the loop gives up and the default zoom of 15 is kept.
                    if (steps++ > 10) {
                        break;
                    }
                    maxZoom -= 1;
                    radius *= 2;
                }

                controller.setZoom(zoom);
                break;
            }

            case DISTANCE_IN_WHOLE_CITY:
                mapView.getController().setZoom(11);
                break;

            case DISTANCE_IN_WHOLE_COUNTRY:
                mapView.getController().setZoom(8);
                break;
            }
        }
    }

    /**
     * Fills the list adapter and the map overlay from a collection, centring the map on the user's
     * location; this needs mapView, so showMapView must have run.
     */
    void renderHotspots(NearbyHotspotCollection collection) {
        ArrayList<NearbyHotspotCollection.HotspotInfo> hotspots;
        BDLocation location;
        GeoPoint geoPoint;

        // With no hotspots only a toast is shown; the previous list and overlay items are left in
        // place.
        if (collection.hotspots.size() == 0) {
            Toast
            .makeText(getAppContext(), getString(R.string.no_nearby_user), Toast.LENGTH_LONG)
            .show();
            return;
        }

        adapter.clear();
        adapter.setHotspots(hotspotCollection.hotspots);
        adapter.setLocation(hotspotCollection.location);

        // The overlay is created and added to the map once; later renders clear its items and
        // refill it.
        if (overlay == null) {
            overlay = new HotspotOverlay(this, mapView, activity2);
            mapView.getOverlays().add(overlay);
        }
        else {
            overlay.clearItems();
        }

        hotspots = collection.hotspots;
        location = collection.location;
        // GeoPoint takes integer microdegrees; for example 12.345678 becomes 12345678, the cast
        // dropping any further digits.
        geoPoint = new GeoPoint((int) (location.getLatitude() * 1E6), (int) (location.getLongitude() * 1E6));
        GeoPoint curpt = new GeoPoint((int) (location.getLatitude() * 1E6), (int) (location.getLongitude() * 1E6));
        mapView.getController().setCenter(curpt);

        for (NearbyHotspotCollection.HotspotInfo hotspot : hotspots) {
            overlay.addHotspot(hotspot);
        }

        // The user's own marker is added after all hotspots.
        overlay.addItem(geoPoint, location.getAddrStr());
    }

    /**
     * Starts NearbyMapActivity under the id "MapView" in the local activity manager and embeds its
     * decor view, taking the map and refresh button from it.
     */
    void showMapView() {
        Window window = activityManager.startActivity("MapView", new Intent(videoActivity, NearbyMapActivity.class));
        View decorView = window.getDecorView();
        refreshView = decorView.findViewById(R.id.refresh_view);
        refreshView.setOnClickListener(this);
        mapView = (MapView) decorView.findViewById(R.id.bmapView);
        mapViewContainer.addView(decorView);

        mapView.getController().setZoom(15);
        mapView.getController().setMaxZoomLevel(18);
        mapView.setDrawOverlayWhenZooming(true);
        mapView.setBuiltInZoomControls(true);
        mapView.setDragMode(0);
        mapView.setOnTouchListener(new MapTouchListener(this));

        if (Build.VERSION.SDK_INT >= 11) {
            // View.setLayerType exists from API 11; layer type 1 is LAYER_TYPE_SOFTWARE.
            mapView.setLayerType(1, null);
        }

        // The loading dialog exists only from here on.
        loadingDialog = new LoadingDialog(videoActivity);
    }

    /**
     * Creates the whole-city fragment on first use and adds it to the city container unless it is
     * already added.
     */
    void attachCityFragment() {
        View v = rootView.findViewById(R.id.cityview_container);
        if (v != null) {
            if (cityFragment == null) {
                cityFragment = new NearbyWholeCityFragment();
                cityFragment.setSource("allcity");
            }

            if (!cityFragment.isAdded()) {
                // Tracks the child without duplicates, even across repeated calls.
                if (cityFragment != null && !children.contains(cityFragment)) {
                    children.add(cityFragment);
                }

                getChildFragmentManager().beginTransaction().add(R.id.cityview_container, cityFragment).commit();
            }
        }
    }

    /**
     * Clearing loading lets a later scan or refresh start a new request.
     */
    void showLocationError() {
        Toast.makeText(getAppContext(), getString(R.string.get_location_error), Toast.LENGTH_LONG).show();
        hotspotCollection.loading = false;
    }

    @Override
    public void onClick(View v) {
        // While the radar helper is pending and the switcher bar is visible, any click only
        // dismisses the helper and is consumed.
        if (settings.isExpired() && switcherBar.getVisibility() == View.VISIBLE) {
            removeRadarHelper();
            settings.load();
            return;
        }

        int id = v.getId();
        switch (id) {
        case R.id.nearby_map_switcher:
            selectTab(0);

            StatsHelper.getInstance();
            StatsHelper.reportRadarClick(context, 10060);
            break;

        case R.id.nearby_list_switcher:
            selectTab(1);

            StatsHelper.getInstance();
            StatsHelper.reportRadarClick(context, 10061);
            break;

        case R.id.nearby_city_switcher: {
            selectTab(2);

            StatsHelper.getInstance();
            StatsHelper.reportRadarClick(context, 10062);
            break;
        }

        case R.id.refresh_view: {
            // Without a network no request starts and loading stays unchanged.
            if (!NetworkUtils.isAvailable()) {
                Toast.makeText(context, R.string.network_not_available, Toast.LENGTH_SHORT).show();
                return;
            }

            StatsHelper.getInstance();
            StatsHelper.reportRadarClick(context, 10058);

            requestHotspots();
            break;
        }

        case R.id.scan_button: {
            // The scan button toggles: a second tap stops the running scan.
            if (scanning) {
                stopScanning(v);
                return;
            }

            View waiting = radarRange;

            scanning = true;
            scanButton.setImageResource(R.drawable.scan_open_selector);
            // Rotates around the centre of the radar range, one turn every 3 s, forever; each
            // repeat lets ScanAnimationListener check whether loading has ended.
            RotateAnimation animation = new RotateAnimation(0, 360, waiting.getWidth() / 2, waiting.getHeight() / 2);
            animation.setDuration(3000);
            animation.setRepeatCount(Animation.INFINITE);
            animation.setFillEnabled(true);
            animation.setAnimationListener(new ScanAnimationListener(this));
            waiting.startAnimation(animation);
            // Vibrates even when the user has turned haptic feedback off.
            waiting.performHapticFeedback(HapticFeedbackConstants.LONG_PRESS, HapticFeedbackConstants.FLAG_IGNORE_GLOBAL_SETTING);

            // A load starts only when none is running and nothing was found yet; command LOAD
            // keeps the refresh-only UI steps in onMessage out of it.
            if (!hotspotCollection.loading && hotspotCollection.hotspots.size() == 0) {
                hideErrorView();
                hotspotCollection.loading = true;
                hotspotCollection.command = NetRequestCommand.LOAD;
                locator.location = null;
                locator.start();
            }
            StatsHelper.getInstance();
            StatsHelper.reportRadarClick(context, 10058);
            break;
        }

        default:
            break;
        }
    }

    /**
     * A null view skips the haptic feedback; removing MSG_TO_START_ANIMATION ends the blip loop.
     */
    void stopScanning(View v) {
        scanning = false;
        radarRange.clearAnimation();
        handler.removeMessages(MSG_TO_START_ANIMATION);
        pointContainer.removeAllViews();
        scanButton.setImageResource(R.drawable.scan_close_selector);
        if (v != null) v.performHapticFeedback(HapticFeedbackConstants.LONG_PRESS, HapticFeedbackConstants.FLAG_IGNORE_GLOBAL_SETTING);
    }

    /**
     * Records the tab, highlights its switcher and shows exactly one of the three containers.
     */
    void selectTab(int index) {
        tabIndex = index;
        switch (index) {
        case 0:
            mapSwitcher.setSelected(true);
            citySwitcher.setSelected(false);
            listSwitcher.setSelected(false);
            listContainer.setVisibility(View.GONE);
            mapViewContainer.setVisibility(View.VISIBLE);
            cityViewContainer.setVisibility(View.GONE);
            break;

        case 1:
            mapSwitcher.setSelected(false);
            citySwitcher.setSelected(false);
            listSwitcher.setSelected(true);
            mapViewContainer.setVisibility(View.GONE);
            listContainer.setVisibility(View.VISIBLE);
            cityViewContainer.setVisibility(View.GONE);

            // Only when the "nearby" value exists and is below 3 is a short refresh shown, ended
            // 1500 ms later by MSG_DAU_FINISH_REFRESH.
            if (settings.containsKey("nearby")) {
                if (settings.getIntValue("nearby") >= 3) {
                    //no need show refresh
                }
                else {
                    hotspotsList.setRefreshing();
                    handler.sendEmptyMessageDelayed(MSG_DAU_FINISH_REFRESH, 1500L);
                }
            }
            break;

        case 2:
            mapSwitcher.setSelected(false);
            citySwitcher.setSelected(true);
            listSwitcher.setSelected(false);
            mapViewContainer.setVisibility(View.GONE);
            listContainer.setVisibility(View.GONE);
            cityViewContainer.setVisibility(View.VISIBLE);

            // Same rule for "allcity", but the city fragment ends its own refresh display.
            if (settings.containsKey("allcity")) {
                if (settings.getIntValue("allcity") >= 3) {
                    //no need show refresh
                }
                else {
                    cityFragment.finishRefreshLater();
                }
            }
            break;

        default:
            break;
        }
    }

    /**
     * Safe to call repeatedly: radarHelper is set to null after the first removal.
     */
    private void removeRadarHelper() {
        if (radarHelper != null) {
            rootView.removeView(radarHelper);
            radarHelper.removeAllViews();
            radarHelper = null;
        }
    }

    /**
     * While isExpired() holds, the first touch removes the helper, calls settings.load() and
     * consumes the event; other touches pass through.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        boolean consume = false;

        if (settings.isExpired()) {
            consume = true;
            removeRadarHelper();
            settings.load();
        }

        return consume;
    }
}
