/*
 * Screen listing the user's collected videos, with an edit mode for deleting several at once.
 * Loading is asynchronous: reloadCollect asks CollectManager to refill collectItems off the main
 * thread, and message 1 on the fragment's handler then copies that list into the adapter under its
 * lock. Edit state is spread over editMode, selectAllState, the adapter's flag, the title bar and
 * the bottom bar, and the toggle, reset and update methods keep them in step. Reloads arrive from
 * the event bus and a receiver, both registered in onCreate and removed in onDestroy.
 */
package unnamed;

import android.os.Bundle;
import android.os.Message;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;

import com.baidu.tvplay.R;
import com.baidu.video.ui.VideoActivity;
import com.baidu.video.ui.widget.PersonalTitleBar;
import com.baidu.video.ui.widget.PopupDialog;

import java.util.LinkedList;
import java.util.List;

public class CollectFragment extends BaseFragment implements
		View.OnClickListener {

	static final String TAG = CollectFragment.class.getSimpleName();
	CollectAdapter adapter;
	CollectManager collectManager;
	VideoActivity videoActivity;
	Button selectAllButton = null;
	Button deleteButton = null;
	View bottomShadow;
	ViewGroup bottomBar;
	PersonalTitleBar titleBar;
	ViewGroup emptyTips;
	private ListView listView;
	/**
	 * Filled by the background load task and read here under its own lock; the adapter keeps a
	 * separate copy made in setItems.
	 */
	List collectItems = new LinkedList();
	boolean editMode;
	/**
	 * 0 when nothing is known to be selected, 2 after Select all, which makes the next press clear
	 * the selection.
	 */
	int selectAllState;

	private EventListener eventListener = new CollectEventListener(this);
	private AlbumUpdateReceiver receiver = new CollectReceiver(this);

	/*
	 * instantiate titlebar and tap listeners
	 */
	private View.OnClickListener titleBarListener = new TitleBarClickListener(
			this);

	/*
	 * list item events delegate
	 */
	private AdapterView.OnItemClickListener itemClickListener = new CollectItemClickListener(
			this);

	/*
	 * check should enable select all button
	 */
	private EditStateListener editStateListener = new SelectionStateListener(
			this);

	public CollectFragment()
	{
		editMode = false;
		selectAllState = 0;
	}

	@Override
	public void onMessage(Message msg) {
		 switch(msg.what)
		    {
		    // -10000 is posted from onResume to tell the attach listener that this fragment is
		    // showing.
		    case -10000:
		    	if (listener != null)
				{
					listener.onAttached(CollectFragment.this);
				}
		      break;
		    case 1:
		    	// Message 1 comes from the load task after collectItems is refilled, and the lock
		    	// keeps the copy from seeing a half-built list.
		    	synchronized (collectItems) {
		    		adapter.setItems(collectItems);
		    	}
				adapter.notifyDataSetChanged();
		    }
		    
  }
	
	/**
	 * lifecycle methods
	 */

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		EventBus.getInstance().subscribeAll(eventListener);
		receiver.register(activity2);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		if (null == container) {
			return null;
		}

		// The view tree is built once and cached in rootView, so a repeated call reuses the same
		// widgets, adapter and manager.
		if (null == rootView) {
			videoActivity = (VideoActivity) activity2;
			context = activity2.getBaseContext();
			
			// The manager gets this fragment's handler so that its background load can post
			// message 1 back.
			collectManager = new CollectManager(videoActivity, handler);

			// will create views here
			rootView = (ViewGroup) activity2.getLayoutInflater().inflate(
					R.layout.personal_collect_frame, null);

			// control references
			 titleBar = (PersonalTitleBar) rootView.findViewById(R.id.titlebar);
			  listView = (ListView) rootView.findViewById(R.id.list_view);
			  bottomBar = (ViewGroup) rootView.findViewById(R.id.bottom);
			  bottomShadow = rootView.findViewById(R.id.bottom_shadow);
			  selectAllButton = (Button) rootView.findViewById(R.id.select_all);
			  deleteButton = (Button) rootView.findViewById(R.id.delete);
			  emptyTips = (ViewGroup) rootView.findViewById(R.id.empty_tips);
			
			
			adapter = new CollectAdapter(context);
			listView.setAdapter(adapter);

			// bind listeners
			titleBar.setTag(source);
			titleBar.setOnClickListener(titleBarListener);
			adapter.setEditListener(editStateListener);
			listView.setOnItemClickListener(itemClickListener);
			deleteButton.setOnClickListener(CollectFragment.this);
			selectAllButton.setOnClickListener(CollectFragment.this);
			
			
			// add key press so this view can hold key-down event
			rootView.setFocusableInTouchMode(true);
			rootView.requestFocus();
		}

		return super.onCreateView(inflater, container, savedInstanceState);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		reloadCollect();
	}

	public void onResume(){
		super.onResume();
		handler.sendEmptyMessage(-10000);
	}
	@Override
	public void onPause() {
		super.onPause();
	}

	public void onStop(){
		super.onStop();
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();

		// unregister receiver
		receiver.unregister(activity2);
		EventBus.getInstance().unsubscribe(eventListener);

		// release contexts that don't automatically released
		clearViews();
	}

	/**
	 * local methods
	 */

	final void reloadCollect() {
		// collectManager exists only after onCreateView, so reloads requested earlier do nothing.
		// The load is asynchronous: edit mode and selection are reset now against the adapter's
		// current rows, and the new list appears when message 1 arrives.
		if (collectManager != null) {
			editMode = false;
			collectManager.loadCollect(collectItems);
			resetSelection();
			updateEditViews(editMode);
			adapter.setEditMode(editMode);
		}
	}

	final void closeEditMode() {
		titleBar.setEditable(true);
		bottomBar.setVisibility(View.GONE);
		bottomShadow.setVisibility(View.GONE);
		// toggleEditMode flips the flag rather than clearing it, so this must be called only while
		// edit mode is on; the back key checks that first.
		toggleEditMode();
	}

	final void toggleEditMode() {
		editMode = !editMode;
		selectAllState = 0;
		adapter.setEditMode(editMode);
		if (!editMode) {
			// Leaving edit mode zeroes the count, which tells the edit listener that deletion is
			// disabled and the select-all state is 0.
			adapter.setSelectedCount(0);
			bottomBar.setVisibility(View.GONE);
			bottomShadow.setVisibility(View.GONE);
		} else {
			bottomBar.setVisibility(View.VISIBLE);
			bottomShadow.setVisibility(View.VISIBLE);
		}
		resetSelection();
		updateEditViews(editMode);
	}

	void updateEditViews(boolean editMode) {
		if (editMode) {
			bottomBar.setVisibility(View.VISIBLE);
			bottomShadow.setVisibility(View.VISIBLE);
			titleBar.setEditing(true);
			return;
		}

		// Outside edit mode the title bar offers editing only when the adapter has rows, and an
		// empty list also drops any editing state.
		if (adapter.getCount() > 0) {
			titleBar.setEditable(true);
		} else {
			titleBar.setEditing(false);
			titleBar.setEditable(false);
		}
		bottomBar.setVisibility(View.GONE);
		bottomShadow.setVisibility(View.GONE);
	}

	final void resetSelection() {
		adapter.deselectAll();
		selectAllButton.setText(R.string.select_all);
	}

	public void onClick(View view) {
		
		switch(view.getId())
		{
		case R.id.select_all:
			
			// Each press alternates: from any state other than 2 it selects every row and relabels
			// the button, and from 2 it clears the selection and restores the label.
			if (selectAllState != 2) {
				selectAllState = 2;
				adapter.selectAll();
				selectAllButton.setText(R.string.select_reverse);
				return;
			}
			
			selectAllState = 0;
			resetSelection();
			return;
		case R.id.delete:
			// The dialog appears only in edit mode, and the deletion itself runs in
			// DeleteConfirmListener when OK is chosen.
			if (editMode) {
				PopupDialog dialog = new PopupDialog(activity2 
						, new DeleteConfirmListener(this));
				dialog.setTitle(dialog.getString(R.string.dialog_title_info))
					.setMessage(dialog.getString(R.string.dialog_message_delete_collect))
					.setPositiveText(dialog.getString(R.string.ok))
					.setNegativeText(dialog.getString(R.string.cancel))
					.show();
			
			}
			return;
		}
	}

	@Override
	public boolean onKeyEvent(int keyCode, KeyEvent evt) {
	    switch (keyCode) {
	      case KeyEvent.KEYCODE_BACK:
	        // special process for back key
	        if (editMode) {
	          closeEditMode();
	          return true;
	        }
	        // not in edit mode: falls through to the parent
	      default:
	        // other keys are handled by parent
	        return super.onKeyEvent(keyCode, evt);
	    }
	}
}
