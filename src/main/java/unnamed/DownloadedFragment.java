/*
 * Screen listing tasks whose state is 3, with an edit mode for deleting several at once. Its task
 * list is shared by reference with DownloadedDataLoader. A refresh, started in onActivityCreated
 * or by RefreshReceiver, refills that list and posts message 0, and onMessage then copies it into
 * the adapter. Edit mode is toggled by the back key or a type 0 BundleBuilder event. The
 * select-all and delete buttons, DownloadedSelectionListener and DeleteConfirmListener2 keep the
 * buttons, tips and bottom bar in step with it.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Message;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.tvplay.R;
import com.baidu.video.download.task.VideoTask;
import com.baidu.video.ui.widget.PopupDialog;

import java.util.LinkedList;
import java.util.List;

public class DownloadedFragment extends BaseFragment2 implements android.view.View.OnClickListener {

    static final String TAG = DownloadedFragment.class.getSimpleName();

    /**
     * Builds a PlayData from the VideoTask at pos and a VideoItem around it, linked both ways
     * through current and album, then hands both to PlayerLauncher.
     */
    void startPlay(int pos) {
        PlayData playData;
        VideoItem album;
        new StringBuilder("startPlay.position=").append(pos).toString();
        VideoTask task = ((DownloadTaskWrapper) adapter.getItems().get(pos)).task;

        playData = EpisodeFactory.createEpisode(false).asPlayData();
        playData.name = task.getName();
        playData.refer = task.getRefer();
        playData.url = task.getUrl();
        playData.type = task.getVideoType();
        playData.episode = task.getEpisode();
        album = new VideoItem();
        album.current = playData;
        album.listName = task.getAlbumName();
        album.image = task.getImageUrl();
        album.listId = task.getAlbumId();
        album.category = playData.type;

        playData.album = album;
        PlayerLauncher.launch(activity2, album, playData);

    }

    @Override
    public final void onMessage(Message msg) {
        switch (msg.what) {
        // 0 is the message DownloadedRefreshTask sends once the shared list has been refilled.
        case 0: // '\0'
            hideLoading();
            // setItems copies the wrapper references, so selection flags set through the adapter
            // also mark the wrappers in mTasks.
            adapter.setItems(mTasks);
            adapter.notifyDataSetChanged();
            break;
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            // Registered on the base context, the same context onDestroy unregisters from;
            // failures are ignored.
            activity2.getBaseContext().registerReceiver(mReceiver, new IntentFilter("com.baidu.video.task.RefreshTaskListIntent"));
        } catch (Exception ignored) {

        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = null;
        // With no container, no view is built and null is returned.
        if (container != null) {
            // Widgets, loader and adapter are made only once; later calls reuse the cached
            // rootView.
            if (rootView == null) {
                context = activity2.getApplicationContext();
                // The loader gets mTasks itself, not a copy, so its refreshes fill this fragment's
                // list.
                mLoader = new DownloadedDataLoader(context, handler, mTasks);

                rootView = (ViewGroup) inflater.inflate(R.layout.downloaded_frame, null);
                selectAll = (Button) rootView.findViewById(R.id.select_all);
                delete = (Button) rootView.findViewById(R.id.delete);
                mRefreshListView = (ListView) rootView.findViewById(R.id.per_buf_listview);
                mBottomEditArea = (ViewGroup) rootView.findViewById(R.id.bottom_eidt_area);
                mBottomShadow = rootView.findViewById(R.id.bottom_shadow);
                tips = (LinearLayout) rootView.findViewById(R.id.tips_no_dowdload);
                mFilePath = (TextView) rootView.findViewById(R.id.store_path);
                String mFilePathStr = String.format(context.getString(R.string.file_storepath_format),
                        StoragePaths.externalFileDir);
                mFilePath.setText(mFilePathStr);
                adapter = new DownloadedTaskAdapter(context);
                mRefreshListView.setAdapter(adapter);

                selectAll.setOnClickListener(this);
                delete.setOnClickListener(this);

                adapter.setEditListener(mEditModeListener);
                mRefreshListView.setOnItemClickListener(mItemClickListener);
                // Lets the root take focus in touch mode, so requestFocus can succeed there.
                rootView.setFocusableInTouchMode(true);
                rootView.requestFocus();
            }

            view = super.onCreateView(inflater, container, savedInstanceState);
        }

        return view;
    }

    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // mLoader is null if onCreateView ran without a container; in that case nothing is loaded.
        if (mLoader != null) {
            mEditMode = false;
            mLoader.load();
            // The loading indicator stays up until message 0 reaches onMessage.
            showLoading();
            resetSelection();
            updateEditArea(mEditMode);
            adapter.setEditMode(mEditMode);
        }
    }

    @Override
    public final void onStart() {
        super.onStart();
    }

    @Override
    public final void onResume() {
        super.onResume();
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        try {
            activity2.getBaseContext().unregisterReceiver(mReceiver);
        } catch (Exception ignored) {
        }
    }

    /**
     * Leaving edit mode also zeroes the adapter's selected count; resetSelection and
     * updateEditArea then bring the label and bottom bar in line with the new mode.
     */
    private void toggleEditMode() {
        mEditMode = !mEditMode;
        mSelectState = 0;
        adapter.setEditMode(mEditMode);
        if (!mEditMode) {
            adapter.setSelectedCount(0);
            mBottomEditArea.setVisibility(View.GONE);
            mBottomShadow.setVisibility(View.GONE);
        } else {
            mBottomEditArea.setVisibility(View.VISIBLE);
            mBottomShadow.setVisibility(View.VISIBLE);
        }
        resetSelection();
        updateEditArea(mEditMode);
    }

    /**
     * Outside edit mode, the enable call depends on whether the adapter holds rows: with none,
     * both notify methods get false.
     */
    void updateEditArea(boolean isEdit) {
        if (isEdit) {
            mBottomEditArea.setVisibility(View.VISIBLE);
            mBottomShadow.setVisibility(View.VISIBLE);
            notifyDisabled(true);
        } else {
            if (adapter.getCount() > 0) {
                notifyEnabled(true);
            } else {
                notifyDisabled(false);
                notifyEnabled(false);
            }
            mBottomEditArea.setVisibility(View.GONE);
            mBottomShadow.setVisibility(View.GONE);
        }

    }

    /**
     * Clears every row's flag, sets the adapter's count to 0 and restores the select-all label.
     */
    final void resetSelection() {
        adapter.deselectAll();
        selectAll.setText(R.string.select_all);
    }

    @Override
    public void onClick(View view) {
        int action = view.getId();
        switch (action) {
        case R.id.select_all:
            // 2 is the value set after selecting everything, so a second press deselects all,
            // while a first press selects all and relabels the button.
            if (mSelectState == 2) {
                mSelectState = 0;
                resetSelection();
                return;
            } else {
                mSelectState = 2;
                adapter.selectAll();
                selectAll.setText(R.string.select_reverse);
                return;
            }
        case R.id.delete:
            // Nothing is removed until the dialog is answered; DeleteConfirmListener2 does the
            // work on OK. Outside edit mode the press does nothing.
            if (mEditMode) {
                PopupDialog dialog = new PopupDialog(activity2, new DeleteConfirmListener2(this));
                dialog.setTitle(dialog.getString(R.string.dialog_title_info)).setMessage(dialog.getString(R.string.dialog_message_delete_file))
                        .setPositiveText(dialog.getString(R.string.ok)).setNegativeText(dialog.getString(R.string.cancel)).show();
                return;
            }
            break;
        }

    }

    @Override
    public final boolean onKeyEvent(int keyCode, KeyEvent event) {
        boolean res = false;
        switch (keyCode) {
        // Outside edit mode this case has no break and falls through to default, so the base class
        // handles back.
        case KeyEvent.KEYCODE_BACK:
            if (mEditMode) {
                toggleEditMode();
                res = true;
                break;
            }
        default:
            res = super.onKeyEvent(keyCode, event);
            break;
        }
        return res;
    }

    @Override
    public final void onMessage(BundleBuilder event) {
        switch (event.type) {
            // Event type 0 toggles edit mode; other types are ignored.
            case 0: // '\0'
                toggleEditMode();
                break;
            default:
                break;
        }
    }

    /**
     * The listeners are built with this at construction and read and write the fragment's fields
     * directly.
     */
    private BroadcastReceiver mReceiver = new RefreshReceiver(this);
    private AdapterView.OnItemClickListener mItemClickListener = new ItemClickListener2(this);

    private EditStateListener mEditModeListener = new DownloadedSelectionListener(this);

    DownloadedDataLoader mLoader;
    Button selectAll = null;
    Button delete = null;
    private ListView mRefreshListView = null;
    DownloadedTaskAdapter adapter = null;
    /**
     * Owned here but filled by the loader's refresh task; onMessage reads it.
     */
    private List mTasks = new LinkedList<>();
    boolean mEditMode = false;
    /**
     * Set to 0 or 2 by onClick and to the value reported through DownloadedSelectionListener.
     */
    int mSelectState = 0;
    private ViewGroup mBottomEditArea;
    private View mBottomShadow;
    private TextView mFilePath;
    /**
     * Made visible by DeleteConfirmListener2 when the list empties, and by
     * DownloadedSelectionListener when it reports no items.
     */
    LinearLayout tips;

}
