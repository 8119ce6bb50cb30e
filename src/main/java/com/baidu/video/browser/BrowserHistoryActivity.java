package com.baidu.video.browser;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.ListView;

import com.baidu.tvplay.R;
import com.baidu.video.ui.widget.PopupDialog;

import unnamed.BaseActivity;
import unnamed.ChildClickListener;
import unnamed.ClearAllConfirmListener;
import unnamed.CloseClickListener;
import unnamed.DeleteClickListener;
import unnamed.DeleteSelectedConfirmListener;
import unnamed.EditClickListener;
import unnamed.EditStateListener2;
import unnamed.EditToggleClickListener;
import unnamed.GroupClickListener;
import unnamed.HistoryActivityStateListener;
import unnamed.HistoryListAdapter2;
import unnamed.ItemClickListener6;
import unnamed.ShowClearDialogClickListener;

/**
 * Bookmarks and browsing history of the in-app browser. Bookmarks can be edited (select, select
 * all, delete), the history cleared; a tapped entry goes back to the browser as "URL_RESULT".
 */
public class BrowserHistoryActivity extends BaseActivity implements View.OnClickListener {
	private Button editButton;
	private Button selectAllButton;
	private Button deleteButton;
	private View editBar;
	private ExpandableListView historyList;
	private ListView bookmarkList;
	private BrowserHistoryAdatper historyAdapter;
	private HistoryListAdapter2 bookmarkAdapter;
	private boolean bookmarkShown = true;
	private boolean editing;
	private boolean allSelected;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.browser_history_activity);
		editButton = (Button) findViewById(R.id.brow_hist_edit);
		selectAllButton = (Button) findViewById(R.id.brow_hist_select_all);
		deleteButton = (Button) findViewById(R.id.brow_hist_delete);
		editBar = findViewById(R.id.brow_hist_edit_bar);
		historyList = (ExpandableListView) findViewById(R.id.brow_hist_history_list);
		bookmarkList = (ListView) findViewById(R.id.brow_hist_bookmark_list);
		findViewById(R.id.brow_hist_close).setOnClickListener(new CloseClickListener(this));
		findViewById(R.id.brow_hist_tab_bookmark).setOnClickListener(this);
		findViewById(R.id.brow_hist_tab_history).setOnClickListener(this);
		selectAllButton.setOnClickListener(new EditToggleClickListener(this));
		deleteButton.setOnClickListener(new DeleteClickListener(this));
		historyAdapter = new BrowserHistoryAdatper(this, new HistoryActivityStateListener(this));
		historyList.setAdapter(historyAdapter);
		historyList.setOnGroupClickListener(new GroupClickListener(this));
		historyList.setOnChildClickListener(new ChildClickListener(this));
		bookmarkAdapter = new HistoryListAdapter2(this, new EditStateListener2(this));
		bookmarkList.setAdapter(bookmarkAdapter);
		bookmarkList.setOnItemClickListener(new ItemClickListener6(this));
		showTab(true);
	}

	@Override
	public void onClick(View view) {
		showTab(view.getId() == R.id.brow_hist_tab_bookmark);
	}

	private void showTab(boolean bookmarks) {
		bookmarkShown = bookmarks;
		editing = false;
		findViewById(R.id.brow_hist_tab_bookmark).setSelected(bookmarks);
		findViewById(R.id.brow_hist_tab_history).setSelected(!bookmarks);
		bookmarkList.setVisibility(bookmarks ? View.VISIBLE : View.GONE);
		historyList.setVisibility(bookmarks ? View.GONE : View.VISIBLE);
		editButton.setOnClickListener(bookmarks ? new EditClickListener(this) : new ShowClearDialogClickListener(this));
		o(this);
	}

	public static Button a(BrowserHistoryActivity activity) {
		return activity.editButton;
	}

	public static void a(BrowserHistoryActivity activity, boolean editing) {
		activity.editing = editing;
	}

	public static BrowserHistoryAdatper b(BrowserHistoryActivity activity) {
		return activity.historyAdapter;
	}

	public static void b(BrowserHistoryActivity activity, boolean allSelected) {
		activity.allSelected = allSelected;
	}

	public static ExpandableListView c(BrowserHistoryActivity activity) {
		return activity.historyList;
	}

	public static void c(BrowserHistoryActivity activity, boolean selected) {
		activity.bookmarkAdapter.setAllSelected(selected);
	}

	/** True while the bookmarks, not the history, are shown. */
	public static boolean d(BrowserHistoryActivity activity) {
		return activity.bookmarkShown;
	}

	/** True while the bookmarks are being edited. */
	public static boolean e(BrowserHistoryActivity activity) {
		return activity.editing;
	}

	/** Shows check marks and the select/delete bar while editing. */
	public static void f(BrowserHistoryActivity activity) {
		boolean edit = activity.bookmarkShown && activity.editing;
		activity.editBar.setVisibility(edit ? View.VISIBLE : View.GONE);
		activity.bookmarkAdapter.setEditMode(!edit);
		activity.bookmarkAdapter.notifyDataSetChanged();
	}

	public static Button g(BrowserHistoryActivity activity) {
		return activity.selectAllButton;
	}

	public static boolean h(BrowserHistoryActivity activity) {
		return activity.allSelected;
	}

	public static Button i(BrowserHistoryActivity activity) {
		return activity.deleteButton;
	}

	/** Starts or ends editing the bookmarks. */
	public static void j(BrowserHistoryActivity activity) {
		if (activity.editing) {
			activity.bookmarkAdapter.deselectAll();
		} else {
			activity.editing = true;
			activity.editButton.setText(R.string.cancel);
			activity.editButton.setBackgroundResource(R.drawable.button_normal_blue);
			activity.deleteButton.setEnabled(false);
			f(activity);
		}
	}

	public static void k(BrowserHistoryActivity activity) {
		c(activity, !activity.allSelected);
	}

	/** Asks before deleting the selected bookmarks. */
	public static void l(BrowserHistoryActivity activity) {
		PopupDialog dialog = new PopupDialog(activity, new DeleteSelectedConfirmListener(activity));
		dialog.setMessage(activity.getString(R.string.browser_delete_confirm))
				.setPositiveText(activity.getString(R.string.ok))
				.setNegativeText(activity.getString(R.string.cancel)).show();
	}

	public static HistoryListAdapter2 m(BrowserHistoryActivity activity) {
		return activity.bookmarkAdapter;
	}

	/** Asks before clearing the history. */
	public static void n(BrowserHistoryActivity activity) {
		PopupDialog dialog = new PopupDialog(activity, new ClearAllConfirmListener(activity));
		dialog.setMessage(activity.getString(R.string.browser_clear_confirm))
				.setPositiveText(activity.getString(R.string.ok))
				.setNegativeText(activity.getString(R.string.cancel)).show();
	}

	/** Rereads both lists. */
	public static void o(BrowserHistoryActivity activity) {
		activity.historyAdapter.reload();
		activity.bookmarkAdapter.deselectAll();
	}
}
