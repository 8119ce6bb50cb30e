/*
 * Shows the list of downloading tasks, lets the user start, stop or play each one, and in edit
 * mode lets them select and delete tasks. The shared taskList, also given to a
 * DownloadingDataLoader, reaches the adapter through message 0, and SendStatusTask posts storage
 * sizes as message 2; onMessage applies both. Helper classes such as the click listeners, dialog
 * callbacks and the broadcast receiver hold this fragment and read or change its package-private
 * fields, such as editMode, selectState and the adapter. Views and the loader exist only after
 * onCreateView has run with a container, so later lifecycle steps check downloadAdapter for null
 * first.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Environment;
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
import android.widget.Toast;

import com.baidu.tvplay.R;
import com.baidu.video.VideoApplication;
import com.baidu.video.download.DownloadManager;
import com.baidu.video.download.task.VideoTask;
import com.baidu.video.ui.widget.PopupDialog;

import java.util.LinkedList;
import java.util.List;

public class DownloadingFragment extends BaseFragment2 implements View.OnClickListener {
    static final String TAG = DownloadingFragment.class.getSimpleName();

    Button selectAllButton = null;
    Button deleteButton = null;
    private ListView listView = null;
    DownloadingTaskAdapter taskListAdapter = null;
    DownloadingDataLoader downloadAdapter;
    /**
     * One list object shared with the DownloadingDataLoader built in onCreateView, and handed to
     * the adapter when message 0 arrives.
     */
    private List taskList = new LinkedList();
    private ViewGroup bottomEditArea;

    /**
     * Read and written by the helper classes as well as here, so the bottom bar, delete button and
     * item clicks all follow the same mode.
     */
    boolean editMode = false;
    private View bottomShadow;
    /**
     * Value 2 means every row is selected, so the select-all button next clears the selection; 0
     * is set here on reset, and TaskSelectionCallback copies other values from the adapter.
     */
    int selectState = 0;
    DownloadManager downloadManager = null;
    LinearLayout emptyTips;

    private TextView storageSizeText;

    /**
     * Registered in onCreate and unregistered in onDestroy, so broadcasts can arrive before the
     * views exist.
     */
    private BroadcastReceiver taskChangeReceiver = new TaskChangeReceiver(this);

    private AdapterView.OnItemClickListener itemClickListener = new TaskItemClickListener(this);
    private ItemClickListener controlClickListener = new TaskControlClickListener(this);
    private EditStateListener selectionCallback = new TaskSelectionCallback(this);

    @Override
    public final void onMessage(Message msg) {
        switch (msg.what) {
            // Reposts itself every 2000 ms while the adapter exists and the fragment is visible,
            // so rows redraw every 2 seconds; the loop stops once the fragment is hidden or
            // onPause removes the pending message.
            case -1:
                // periodic refresh while the list is shown
                if (taskListAdapter != null && isVisible()) {
                    taskListAdapter.notifyDataSetChanged();
                    handler.sendEmptyMessageDelayed(-1, 2000L);
                }
                break;
            // Loading finished: the shared taskList is copied into the adapter and the list
            // repainted.
            case 0:
                hideLoading();
                taskListAdapter.setItems(taskList);
                taskListAdapter.notifyDataSetChanged();
                break;
            // Reads the bundle that SendStatusTask posts; with a total above 0 both sizes are
            // formatted into storage_format, otherwise, for example with total 0, the
            // is_sd_inserted text is shown instead.
            case 2: {
                Bundle data = msg.getData();
                long totalSize = data.getLong("total_size");
                long availableSize = data.getLong("aviable_size");
                String text;
                if (totalSize > 0L) {
                    String totalText = StringUtils.formatSize(totalSize);
                    String availableText = StringUtils.formatSize(availableSize);
                    text = String.format(context.getString(R.string.storage_format), availableText, totalText);
                } else {
                    text = context.getString(R.string.is_sd_inserted);
                }
                storageSizeText.setText(text);
                break;
            }
            default:
                break;
        }
    }
    
    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        downloadManager = VideoApplication.a().d();

        // Any exception from registration is swallowed, so the fragment still starts without task
        // broadcasts.
        try {
            activity2.getBaseContext().registerReceiver(taskChangeReceiver,
                    new IntentFilter("com.baidu.video.task.RefreshTaskListIntent"));
        } catch (Exception e) {
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View view = null;
        if (container != null) {
            // rootView is built only once; later calls reuse it, so the loader, views and
            // listeners are wired a single time. Without a container nothing is built and null is
            // returned.
            if (rootView == null) {
                context = activity2.getApplicationContext();

                downloadAdapter = new DownloadingDataLoader(context, handler, taskList);
                rootView = (ViewGroup) inflater.inflate(R.layout.downloading_frame, null);

                selectAllButton = (Button)rootView.findViewById(R.id.select_all);
                deleteButton = (Button)rootView.findViewById(R.id.delete);
                listView = (ListView) rootView.findViewById(R.id.per_buf_listview);
                bottomEditArea = (ViewGroup) rootView.findViewById(R.id.bottom_eidt_area);
                bottomShadow = rootView.findViewById(R.id.bottom_shadow);
                emptyTips = (LinearLayout) rootView.findViewById(R.id.empty_tips);
                storageSizeText = (TextView) rootView.findViewById(R.id.storage_size);

                taskListAdapter = new DownloadingTaskAdapter(context);
                listView.setAdapter(taskListAdapter);

                selectAllButton.setOnClickListener(this);
                deleteButton.setOnClickListener(this);
                taskListAdapter.setEditListener(selectionCallback);
                taskListAdapter.setItemClickListener(controlClickListener);
                listView.setOnItemClickListener(itemClickListener);
            }
            view = super.onCreateView(inflater, container, savedInstanceState);
        }
        return view;
    }

    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Only runs when onCreateView built the loader; starts loading, forces edit mode off with
        // no selection, and asks for fresh storage sizes.
        if (downloadAdapter != null) {
            editMode = false;
            downloadAdapter.load();
            resetSelection();            
            updateBottomBar(editMode);
            taskListAdapter.setEditMode(editMode);
            refreshStorageSize();
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        if (downloadAdapter != null) {
            // Refreshes the storage sizes on each resume; the answer comes back as message 2.
            new SendStatusTask(downloadAdapter).startTask();
        }
        HandlerUtils.sendDelayedEmpty(handler);
    }

    @Override
    public final void onPause() {
        super.onPause();
        // Stops the periodic refresh started by message -1 while the fragment is paused.
        handler.removeMessages(-1);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Swallows the exception that unregistering throws when registration in onCreate had
        // failed.
        try {
            activity2.getBaseContext().unregisterReceiver(taskChangeReceiver);
        } catch (Exception e) {
        }
    }

    /**
     * Reached from menu message 0 and the Back key; resets selectState to 0 and clears every
     * selection, and only leaving edit mode also zeroes the adapter's selected count.
     */
    private void toggleEditMode() {
        editMode = !editMode;
        selectState = 0;
        taskListAdapter.setEditMode(editMode);
        if (!editMode) {
            taskListAdapter.setSelectedCount(0);
            bottomEditArea.setVisibility(View.GONE);
            bottomShadow.setVisibility(View.GONE);
        } else {
            bottomEditArea.setVisibility(View.VISIBLE);
            bottomShadow.setVisibility(View.VISIBLE);
        }
        resetSelection();        
        updateBottomBar(editMode);
    }

    /**
     * Shared by this class, DeleteConfirmCallback and TaskSelectionCallback; outside edit mode the
     * notifyEnabled and notifyDisabled calls depend on whether the adapter still has rows.
     */
    void updateBottomBar(boolean editMode) {
        if (editMode) {
            bottomEditArea.setVisibility(View.VISIBLE);
            bottomShadow.setVisibility(View.VISIBLE);
            notifyDisabled(true);
        } else {
            if (taskListAdapter.getCount() > 0) {
                notifyEnabled(true);
            } else {
                notifyDisabled(false);
                notifyEnabled(false);
            }
            bottomEditArea.setVisibility(View.GONE);
            bottomShadow.setVisibility(View.GONE);
        }
    }

    /** Reads the storage sizes in the background; message 2 shows them. */
    private void refreshStorageSize() {
        new SendStatusTask(downloadAdapter).startTask();
    }

    final void resetSelection() {
        taskListAdapter.deselectAll();
        selectAllButton.setText(R.string.select_all);
    }

    /**
     * A null videoTask means every visible task is started. Storage must be mounted first; then a
     * mobile network asks for confirmation through StartConfirmCallback, a high-speed network
     * starts at once, and anything else only shows a toast.
     */
    void startDownload(VideoTask videoTask) {
        String sdcardStatus = Environment.getExternalStorageState();
        // Only storage mounted for writing counts as usable storage here.
        if (sdcardStatus.equals(Environment.MEDIA_MOUNTED)) {
            if (NetworkUtils.isMobileNetwork()) {
                PopupDialog dialog = new PopupDialog(activity2, new StartConfirmCallback(this, videoTask));
                dialog.setTitle(dialog.getString(R.string.exit_dialog_title))
                    .setMessage(dialog.getString(R.string.dialog_3g_message))
                    .setPositiveText(dialog.getString(R.string.ok))
                    .setNegativeText(dialog.getString(R.string.cancel))
                    .show();
            } else if (NetworkUtils.isHighSpeedNetwork()) {
                if (videoTask == null) {
                    downloadManager.startAllVisible();
                } else {
                    downloadManager.start(videoTask);
                }
            } else {
                Toast.makeText(context, R.string.network_not_available,
                        Toast.LENGTH_LONG).show();
            }
        } else {
            Toast.makeText(context, R.string.dialog_sdcard_message,
                    Toast.LENGTH_LONG).show();
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.select_all:
                // Toggles between all selected and none; selectState 2 marks the all-selected
                // state and switches the button label to select_reverse.
                if (selectState != 2) {
                    selectState = 2;
                    taskListAdapter.selectAll();
                    selectAllButton.setText(R.string.select_reverse);
                } else {
                    selectState = 0;
                    resetSelection();
                }
                break;
            case R.id.delete:
                // Outside edit mode the delete button does nothing; deletion waits for the
                // dialog's OK.
                if (editMode) {
                	PopupDialog dialog = new PopupDialog(activity2, new DeleteConfirmCallback(this));
                	dialog.setTitle(dialog.getString(R.string.dialog_title_info))
                		.setMessage(dialog.getString(R.string.dialog_message_delete_downloading))
                		.setPositiveText(dialog.getString(R.string.ok))
                		.setNegativeText(dialog.getString(R.string.cancel))
                		.show();
                }
                break;
        }
    }

    @Override
    public final boolean onKeyEvent(int keyCode, KeyEvent event) {
        boolean result = false;
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // Back in edit mode only leaves edit mode and consumes the key; otherwise the case
                // has no break and control falls through to default, so the superclass handles
                // Back.
                if (editMode) {
                    toggleEditMode();
                    result = true;
                    break;
                }
            default:
                result = super.onKeyEvent(keyCode, event);
                break;
        }
        return result;
    }

    @Override
    public final void onMessage(BundleBuilder bb) {
        // Type 0 from the menu toggles edit mode; other types are ignored.
        switch (bb.type) {
            case 0:
                toggleEditMode();
                break;

            default:
                break;
        }
    }

}
