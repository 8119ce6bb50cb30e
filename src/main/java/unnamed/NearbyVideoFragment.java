/*
 * Shows the videos of one hotspot from a caller-supplied list, lets the user step to neighbouring
 * hotspots, and offers an edit mode for selecting and reporting rows. NearbyHotspotLoader fetches
 * a hotspot's videos, and its result comes back to onMessage, which feeds the adapter. The adapter
 * also caches pages by POI id, so switchHotspot can skip a reload. The listener classes built in
 * the constructor hold this fragment and read or change its package-level fields, such as
 * editMode, selectState and the bars. setHotspots is meant to run before onActivityCreated, which
 * loads whatever hotspot it stored.
 */
package unnamed;

import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.baidu.tvplay.R;
import com.baidu.video.model.NearbyHotspotCollection;
import com.baidu.video.model.NearbyVideoInfo;
import com.baidu.video.ui.UserDetailActivity;
import com.baidu.video.ui.widget.PopupDialog;
import com.baidu.video.ui.widget.ThirdaryTitleBar;

import java.util.ArrayList;

public final class NearbyVideoFragment extends BaseFragment implements View.OnClickListener {
    ThirdaryTitleBar titleBar;
    ViewGroup bottomBar;
    View bottomShadow;
    NearbyHotspotCollection.HotspotInfo hotspot;
    private ArrayList hotspots;
    UserDetailActivity activity;
    private int selectedIndex;
    private NearbyHotspotLoader loader;
    NearbyVideoAdapter2 adapter;
    private ListView listView;
    Button selectAllButton;
    Button deleteButton;
    boolean editMode;
    /**
     * This file sets only 0 or 2 here; 2 means every row is selected, which EditModeCallback also
     * reads.
     */
    int selectState;
    private AdapterView.OnItemClickListener itemClickListener;
    private ItemActionListener2 actionListener;
    private View.OnClickListener titleClickListener;
    private EditStateListener editModeCallback;

    /**
     * Page name sent with usage events from VideoActionListener.
     */
    String pageName;

    public NearbyVideoFragment() {
        this.hotspot = null;
        this.hotspots = null;
        this.activity = null;
        this.loader = null;
        this.adapter = null;
        this.listView = null;
        this.selectAllButton = null;
        this.deleteButton = null;
        this.editMode = false;
        this.selectState = 0;
        this.itemClickListener = new ListItemClickListener2(this);
        this.actionListener = new VideoActionListener(this);
        this.titleClickListener = new TitleBarClickListener10(this);
        this.editModeCallback = new EditModeCallback(this);
    }

    /**
     * Stores the list and picks the current hotspot; selectedIndex must be a valid index into
     * hotspots.
     */
    public final void setHotspots(ArrayList hotspots, int selectedIndex) {
        this.hotspots = hotspots;
        this.selectedIndex = selectedIndex;
        this.hotspot = (NearbyHotspotCollection.HotspotInfo) this.hotspots.get(this.selectedIndex);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View createView = null;
        // Nothing is built without a container, and the method then returns null.
        if (container != null) {
            // The root view is built once and kept, so re-creating the view reuses the same
            // widgets, adapter and loader.
            if (this.rootView == null) {
                this.activity = (UserDetailActivity) this.activity2;
                this.context = this.activity2.getBaseContext();
                this.loader = new NearbyHotspotLoader(this.activity,
                        this.handler);
                this.adapter = new NearbyVideoAdapter2(this.context);
                this.rootView = (ViewGroup) this.activity.getLayoutInflater().inflate(R.layout.user_detail_fragment, null);
                this.pageName = getString(R.string.nearby) + "_" + getString(R.string.nearby_video_list_text);
                this.titleBar = (ThirdaryTitleBar) this.rootView.findViewById(R.id.titlebar);
                this.listView = (ListView) this.rootView.findViewById(R.id.user_video_list);
                this.bottomBar = (ViewGroup) this.rootView.findViewById(R.id.bottom);
                this.bottomShadow = this.rootView.findViewById(R.id.bottom_shadow);
                this.selectAllButton = (Button) this.rootView.findViewById(R.id.select_all);
                this.deleteButton = (Button) this.rootView.findViewById(R.id.delete);
                this.listView.setAdapter(this.adapter);

                // Loading and error layers fill the parent and sit below the title bar (-1 is
                // MATCH_PARENT, and rule 3 is RelativeLayout.BELOW).
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(-1, -1);
                layoutParams.addRule(3, R.id.titlebar);
                setLoadingLayoutParams(layoutParams);
                setErrorLayoutParams(layoutParams);
                this.listView.setOnItemClickListener(this.itemClickListener);
                this.titleBar.setOnClickListener(this.titleClickListener);
                this.adapter.setItemActionListener(this.actionListener);
                this.adapter.setEditListener(this.editModeCallback);
                this.deleteButton.setOnClickListener(this);
                this.selectAllButton.setOnClickListener(this);
                if (this.hotspot != null) {
                    this.titleBar.setTag(this.hotspot.mAddress);
                }
                this.titleBar.setActionText(getString(R.string.go2download));
            }
            createView = super.onCreateView(inflater, container, savedInstanceState);
        }
        return createView;
    }

    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        showLoadingMessage(getString(R.string.getting_video));
        NearbyHotspotLoader nearbyHotspotLoader = this.loader;
        NearbyHotspotCollection.HotspotInfo hotspotInfo = this.hotspot;
        nearbyHotspotLoader.loadHotspot(hotspotInfo);
    }

    /**
     * Steps to the previous (-1) or next (1) hotspot; any other value keeps the index and reloads
     * the current one. Going past either end clamps the index, shows a toast and leaves the list
     * as it is. For example, index 0 with -1 becomes -1, is reset to 0, and nothing is loaded.
     */
    public final void switchHotspot(int i) {
        if (i == -1) {
            this.selectedIndex--;
        } else if (i == 1) {
            this.selectedIndex++;
        }
        if (this.selectedIndex < 0) {
            this.selectedIndex = 0;
            ToastUtils.showToast(this.context, this.context.getResources().getString(R.string.scrolled_to_first));
        } else if (this.selectedIndex >= this.hotspots.size()) {
            this.selectedIndex = this.hotspots.size() - 1;
            ToastUtils.showToast(this.context, this.context.getResources().getString(R.string.scrolled_to_end));
        } else {
            this.hotspot = (NearbyHotspotCollection.HotspotInfo) this.hotspots.get(this.selectedIndex);
            this.titleBar.setTag(this.hotspot.mAddress);
            // A cached page for this POI id is shown at once; only a cache miss shows the loading
            // view and starts a request.
            if (!this.adapter.showCachedPage(this.hotspot.mPoiId, true)) {
                showLoadingMessage(getString(R.string.getting_video));
                this.loader.loadHotspot(this.hotspot);
                return;
            }
            hideLoading();
            this.listView.setVisibility(View.VISIBLE);
            this.listView.setSelection(0);
        }
    }

    @Override
    public final void onMessage(Message message) {
        switch (message.what) {
            case 0:
                // Results are applied only if they belong to the hotspot still shown, so a late
                // reply for a hotspot the user has already left is dropped. The page is cached
                // under the same POI id that switchHotspot looks up.
                synchronized (this.hotspot) {
                    if (this.hotspot.mPoiId == message.arg1) {
                        hideLoading();
                        this.listView.setVisibility(View.VISIBLE);
                        ArrayList<NearbyVideoInfo> videos = (ArrayList<NearbyVideoInfo>) message.obj;
                        NearbyVideoAdapter2 nearbyVideoAdapter = this.adapter;
                        int poiId = this.hotspot.mPoiId;
                        nearbyVideoAdapter.setVideos(poiId, videos);
                        this.listView.setSelection(0);
                        return;
                    }
                    return;
                }
            case 1:
                // A failure shows the network error view whichever hotspot was requested.
                showNetError();
                return;
            default:
                return;
        }
    }

    /**
     * Flips edit mode and starts it from a clean state, with selectState back to 0 and every row
     * deselected. Leaving edit mode also zeroes the selected count.
     */
    final void toggleEditMode() {
        this.editMode = !this.editMode;
        this.selectState = 0;
        this.adapter.setEditMode(this.editMode);
        if (!this.editMode) {
            this.adapter.setSelectedCount(0);
            this.bottomBar.setVisibility(View.GONE);
            this.bottomShadow.setVisibility(View.GONE);
        } else {
            this.bottomBar.setVisibility(View.VISIBLE);
            this.bottomShadow.setVisibility(View.VISIBLE);
        }
        resetSelection();
        // Runs last, so its visibility and title bar state settle the bar changes made above.
        setBottomBarVisible(this.editMode);
    }

    /**
     * While editing, shows the bottom bar and puts the title bar into editing. Otherwise it hides
     * the bar and offers the report action only when the list has rows; with no rows it turns
     * editing off entirely.
     */
    void setBottomBarVisible(boolean visible) {
        if (visible) {
            this.bottomBar.setVisibility(View.VISIBLE);
            this.bottomShadow.setVisibility(View.VISIBLE);
            this.titleBar.setEditing(true);
            return;
        }
        if (this.adapter.getCount() > 0) {
            this.titleBar.setEditText(getString(R.string.report));
        } else {
            this.titleBar.setEditing(false);
            this.titleBar.setEditable(false);
        }
        this.bottomBar.setVisibility(View.GONE);
        this.bottomShadow.setVisibility(View.GONE);
    }

    private void resetSelection() {
        this.adapter.deselectAll();
        this.selectAllButton.setText(R.string.select_all);
    }

    @Override
    protected final void onViewClicked(View view) {
        switch ((Integer) view.getTag()) {
            // The full-screen retry button reloads the current hotspot.
            case R.id.btn_full_retry:
                this.loader.loadHotspot(this.hotspot);
                showLoading();
                break;
        }
        super.onViewClicked(view);
    }

    @Override
    public final void onClick(View view) {
        switch (view.getId()) {
            case R.id.delete:
                // Reporting is offered only in edit mode, and the dialog's OK goes to
                // DeleteConfirmListener4.
                if (this.editMode) {
                    PopupDialog popupDialog = new PopupDialog(this.activity2, new DeleteConfirmListener4(this));
                    popupDialog.setTitle(popupDialog.getString(R.string.report)).setMessage(popupDialog.getString(R.string.report_to_confirm)).setPositiveText(popupDialog.getString(R.string.ok)).setNegativeText(popupDialog.getString(R.string.cancel)).show();
                    return;
                }
                return;
            case R.id.select_all:
                // Alternates between selecting every row (state 2) and clearing the selection
                // (state 0).
                if (this.selectState != 2) {
                    this.selectState = 2;
                    this.adapter.selectAll();
                    this.selectAllButton.setText(R.string.select_reverse);
                    return;
                }
                this.selectState = 0;
                resetSelection();
                return;
            default:
                return;
        }
    }

    @Override
    public final void onDestroy() {
        // Clears the adapter's page cache; the adapter is null if no view was ever created.
        if (this.adapter != null) {
            this.adapter.clearHistory();
        }
        super.onDestroy();
    }

    /**
     * Used by DownloadRunnable after the user confirms a download.
     */
    void startDownload(VideoItem videoItem) {
        new DownloadTaskLoader(this, videoItem).execute(new Void[0]);
    }
}
