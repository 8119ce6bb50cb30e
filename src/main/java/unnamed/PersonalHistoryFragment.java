/*
 * Fragment that shows the combined watch history in a list and manages its edit mode. reload asks
 * the loader to fill the shared items list in the background, and message 0 on the handler later
 * hands that list to the adapter and refreshes the views. editMode and selectState are plain
 * fields that the listener classes read and write directly. setEditMode only draws the bars and
 * title bar for a flag, while toggleEditMode flips editMode itself. Deletion needs edit mode and a
 * confirmed dialog.
 */
package unnamed;

import android.os.Bundle;
import android.os.Message;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.ListView;

import com.baidu.tvplay.R;
import com.baidu.video.ui.VideoActivity;
import com.baidu.video.ui.widget.PersonalTitleBar;
import com.baidu.video.ui.widget.PopupDialog;

import java.util.LinkedList;
import java.util.List;

public class PersonalHistoryFragment extends BaseFragment implements OnClickListener {

    private static final String TAG = PersonalHistoryFragment.class.getSimpleName();

    VideoActivity activity;
    HistoryListAdapter adapter;
    /**
     * Created once in onCreateView with this fragment's handler, so its results come back through
     * onMessage.
     */
    HistoryLoader controller;

    Button selectAllButton = null;
    Button deleteButton = null;

    /**
     * The loader's task refills this same object under its lock, and onMessage reads it under the
     * same lock.
     */
    List items = new LinkedList();
    PersonalTitleBar titleBar;
    ViewGroup bottomBar;
    ViewGroup noHistoryTips;
    View bottomShadow;

    /**
     * True while rows can be selected for deletion; the adapter callback can set it false when the
     * list empties.
     */
    boolean editMode = false;
    /**
     * 0 after a reset and 2 after select-all; other values can only arrive from the adapter
     * callback.
     */
    int selectState = 0;

    private ListView listView;

    /**
     * 播放列表更新时重新加载
     */
    private EventListener playListListener = new PlayListUpdateListener(this);

    public PersonalHistoryFragment() {
    }

    @Override
    public final void onMessage(Message message) {
        switch (message.what) {
            // onStart sends -10000, so the attach listener runs on the handler after the fragment
            // has started.
            case -10000:
                if (listener != null)
                    listener.onAttached(this);
                break;
            case 0:
                // Taking the lock waits for a running load task to finish copying into items.
                synchronized (items) {
                    adapter.setItems(items);
                }

                refreshUi();
                break;
            default:
                break;
        }
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // The subscription is removed in onDestroy, so play list updates made while another
        // screen covers this one still reload the history.
        EventBus.getInstance().subscribeAll(playListListener);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Without a container, nothing is inflated and none of the views are set up.
        if (container == null) return null;

        // Views are built once and kept in rootView, so later calls reuse them and the adapter
        // keeps its rows.
        if (rootView == null) {
            // get parent activity
            activity = (VideoActivity) activity2;

            /*初始化历史记录控制器*/
            controller = new HistoryLoader(activity, handler);
            /*初始化context*/
            context = activity2.getBaseContext();

            ViewGroup view = (ViewGroup) activity2.getLayoutInflater().inflate(
                    R.layout.personal_history_frame, null);
            rootView = view;

            // title bar
            titleBar = (PersonalTitleBar) view.findViewById(R.id.titlebar);

            listView = (ListView) view.findViewById(R.id.list_view);

            bottomBar = (ViewGroup) view.findViewById(R.id.bottom);
            bottomShadow = view.findViewById(R.id.bottom_shadow);

            selectAllButton = (Button) view.findViewById(R.id.select_all);
            deleteButton = (Button) view.findViewById(R.id.delete);

            noHistoryTips = (ViewGroup) rootView.findViewById(R.id.tips_no_history);

            adapter = new HistoryListAdapter(context);

            listView.setAdapter(adapter);

            titleBar.setOnClickListener(titleBarListener);
            // 给adapter设置响应编辑状态的监听器
            adapter.setEditListener(adapterCallback);
            // listview添加点击监听器
            listView.setOnItemClickListener(itemClickListener);
            deleteButton.setOnClickListener(this);
            selectAllButton.setOnClickListener(this);

            view.setFocusableInTouchMode(true);
            view.requestFocus();
        }

        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // reload needs the controller and adapter made in onCreateView, so it runs here rather
        // than in onCreate.
        reload();
    }

    @Override
    public final void onStart() {
        super.onStart();
        handler.sendEmptyMessage(-10000);
    }

    @Override
    public final void onResume() {
        super.onResume();
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        clearViews();
        EventBus.getInstance().unsubscribe(playListListener);
    }

    /**
     * Load history
     */
    final void reload() {
        // 当前状态不在编辑状态
        editMode = false;
        // 重新加载播放记录
        controller.loadHistory(items);
        // The selection is cleared and the bars hidden at once, but the rows change only when
        // message 0 arrives.
        resetSelection();
        // 设置当前是否处于编辑状态
        setEditMode(editMode);
        // 设置适配器处于编辑状态
        adapter.setEditMode(editMode);

        // 显示加载提示
        showLoadingMessage(getString(R.string.loading_history));
    }

    /**
     * Shows the loaded history: the list, the title bar's edit state, and no loading view.
     */
    final void refreshUi() {
        // Runs after message 0 has given the adapter the new list; setEditMode then sets the title
        // bar for the new count.
        adapter.notifyDataSetChanged();
        hideLoading();
        setEditMode(editMode);
    }

    /**
     * Expects editMode to be true: toggleEditMode flips it, so a call outside edit mode would
     * switch edit mode on.
     */
    final void exitEditMode() {
        // titlebar 变成普通模式
        titleBar.setEditable(true);
        // 底部不显示
        bottomBar.setVisibility(View.GONE);
        bottomShadow.setVisibility(View.GONE);
        // 切换编辑模式
        toggleEditMode();
    }

    /**
     * 切换编辑模式
     */
    final void toggleEditMode() {
        // Every toggle resets selectState to 0 and clears the selection, in either direction.
        editMode = !editMode;
        selectState = 0;
        adapter.setEditMode(editMode);
        if (!editMode) {
            adapter.setSelectedCount(0);
            bottomBar.setVisibility(View.GONE);
            bottomShadow.setVisibility(View.GONE);
        } else {
            bottomBar.setVisibility(View.VISIBLE);
            bottomShadow.setVisibility(View.VISIBLE);
        }
        resetSelection();
        // 设置当前是否处于编辑状态
        setEditMode(editMode);
    }

    /**
     * 切换后，状态和显示，设置
     */
    void setEditMode(boolean b) {
        // b is drawn, never stored. With items present, the title bar is made editable but its
        // editing state is left as it is; an empty list turns both off.
        if (b) {
            // 显示底部栏
            bottomBar.setVisibility(View.VISIBLE);
            bottomShadow.setVisibility(View.VISIBLE);
            // 设置编辑模式标题栏
            titleBar.setEditing(true);
        } else {
            // 控制titlebar显示
            if (adapter.getCount() > 0) {
                titleBar.setEditable(true);
            }
            // 数据为0
            else {
                titleBar.setEditing(false);
                titleBar.setEditable(false);
            }
            bottomBar.setVisibility(View.GONE);
            bottomShadow.setVisibility(View.GONE);
        }
    }

    /**
     * 重置状态到全未选择
     */
    final void resetSelection() {
        // Puts the button back to select-all but leaves selectState alone; callers set it
        // themselves.
        adapter.deselectAll();
        // 设置按钮显示
        selectAllButton.setText(R.string.select_all);
    }

    // listener list

    /**
     * Title bar
     */
    private OnClickListener titleBarListener = new TitleBarClickListener2(this);

    /**
     * Item clicked listener
     */
    private OnItemClickListener itemClickListener = new HistoryItemClickListener(this);

    /**
     * Listener that monitor the editable status
     */
    private EditStateListener adapterCallback = new HistoryAdapterCallback(this);

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.select_all:
                // Select-all works as a toggle: state 2 means everything is selected, so a second
                // press deselects all.
                if (selectState != 2) {
                    selectState = 2;
                    adapter.selectAll();
                    // 按钮文字变化，显示切换成取消全选
                    selectAllButton.setText(R.string.select_reverse);
                } else {
                    selectState = 0;
                    resetSelection();
                }
                break;
            case R.id.delete:
                if (!editMode) {
                    // 只能在编辑模式下删除
                    break;
                }

                // The dialog's listener does the deleting, so nothing changes until the user
                // confirms.
                PopupDialog dialog = new PopupDialog(activity2, new DeleteConfirmListener3(this));

                dialog.setTitle(dialog.getString(R.string.dialog_title_info))
                        .setMessage(dialog.getString(R.string.dialog_message_delete_history))
                        .setPositiveText(dialog.getString(R.string.ok))
                        .setNegativeText(dialog.getString(R.string.cancel))
                        .show();
                break;

            default:
                break;

        }
    }

    @Override
    public final boolean onKeyEvent(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // In edit mode Back only leaves edit mode and consumes the key; otherwise the base
                // class handles it.
                if (editMode) {
                    exitEditMode();
                    return true;
                }
                break;
            default:
                break;
        }

        return super.onKeyEvent(keyCode, event);
    }
}
