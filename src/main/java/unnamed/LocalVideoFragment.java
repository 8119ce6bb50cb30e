/*
 * Lists local video files found by a scan and shows the storage size. Scanning runs through a
 * VideoScanService, which reports progress to onScanResult; handler messages reach onMessage. Each
 * batch of results goes into a HistoryController (scanner) and is mirrored into the videos list
 * that backs the HistoryAdapter. The volatile scanning flag tracks a running scan and decides how
 * the title bar edit button, the back key and the bottom scan panel behave. A media mount/eject
 * receiver, registered in onCreate and unregistered in onDestroy, starts a quick rescan whenever
 * storage changes.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Message;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.tvplay.R;
import com.baidu.video.ui.widget.PersonalTitleBar;
import com.baidu.video.ui.widget.PopupDialog;

import java.io.File;
import java.util.LinkedList;
import java.util.List;

public class LocalVideoFragment extends BaseFragment implements View.OnClickListener, ScanResultListener{
	static final String TAG = LocalVideoFragment.class.getSimpleName();
	HistoryController scanner;
	/**
	 * This list is the one handed to HistoryAdapter; it is always cleared and refilled in place,
	 * never replaced, so notifyDataSetChanged is enough to show changes.
	 */
	List videos = new LinkedList();

	@Override
	public final void onMessage(Message msg) {
        // Messages that arrive while the fragment is not active are dropped.
        if (!isActive())
            return;
        switch(msg.what) {
        // sent from onResume
        case -10000:
            // This message is queued by onResume itself, so onAttached runs on a later handler
            // pass, after resume has returned.
            if (listener != null)
                listener.onAttached(this);
            break;
        // storage size update
        case 1:
            Bundle bundle = msg.getData();
            // These bundle keys must match the sender's spelling exactly, including
            // "aviable_size", or getLong returns 0.
            long totalSize = bundle.getLong("total_size");
            long availSize = bundle.getLong("aviable_size");
            String text = context.getString(R.string.is_sd_inserted);
            // A total of 0 or less keeps the SD-card prompt; otherwise the text shows the
            // available and total sizes, formatted by StringUtils.formatSize.
            if (totalSize > 0) {
                String totalSizeText = StringUtils.formatSize(totalSize);
                String availableSizeText = StringUtils.formatSize(availSize);
                text = String.format(context.getString(R.string.storage_format), availableSizeText, totalSizeText);
            }
            storageSizeText.setText(text);
            
            break;
        // scanned videos loaded
        case 2:
        	if (isActive()) {
        		videos.clear();
        		// The scanner's current items replace the list contents entirely, so entries left
        		// over from earlier batches are not duplicated.
        		videos.addAll(scanner.getItems());
        		videoAdapter.notifyDataSetChanged();
				// The empty-result tip shows only when the adapter has zero rows.
				emptyTipView.setVisibility(videoAdapter.getCount() == 0 ? View.VISIBLE : View.GONE);
				refreshList();
				titleBar.setEditButton(context.getString(R.string.scan), R.drawable.titlebar_menu_selector);
				setScanButtonsVisible(false);
        	}
        	break;
        }
	}

    private ViewGroup bottomScanArea;

    private Button quickScanButton;
    private Button diskScanButton;

    private ListView listView;
    private HistoryAdapter videoAdapter;
    
    private TextView storageSizeText;
    private View bottomShadow;
	/**
	 * The same receiver instance must be used for register and unregister.
	 */
	private MediaMountReceiver mediaReceiver = new MediaMountReceiver();
	
	View.OnClickListener navigationListener;
	View.OnClickListener searchListener;
	
	/**
	 * This flag is true from scan start (code 0) until a stop, a finish or a user cancel. It is
	 * volatile, so a write on one thread is seen by reads on other threads.
	 */
	volatile boolean scanning = false;
	private View.OnClickListener titleBarClickListener = new TitleBarClickListener();

	private AdapterView.OnItemClickListener itemClickListener = new VideoItemClickListener();
	
	PersonalTitleBar titleBar;
	private VideoScanService scanController;
	private View emptyTipView;

    @Override
	public final void onCreate(Bundle savedInstanceState) {
		// MEDIA_MOUNTED and MEDIA_EJECT broadcasts carry a file: URI, so the filter needs the
		// "file" data scheme or it will never match them.
		IntentFilter intentFilter = new IntentFilter(Intent.ACTION_MEDIA_MOUNTED);
		intentFilter.addAction(Intent.ACTION_MEDIA_EJECT);
		intentFilter.addDataScheme("file");
		super.onCreate(savedInstanceState);
		activity2.registerReceiver(mediaReceiver, intentFilter);
    }

	@Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // With no container the fragment gets no view.
        if (container == null) {
            return null;
        }
        // Views, controllers and listeners are built only once; when the view is created again,
        // the existing rootView is reused.
        if(rootView == null) {
        	context = activity2.getApplicationContext();
            scanner = new HistoryController(context, handler);
            Context ctx = context;
            Releasable sc = null;
            if (ctx != null) {
                // A VideoScanManager is built with the application context before getInstance() is
                // read. Its result is then used as the scan service, with this fragment registered
                // to receive onScanResult callbacks.
                new VideoScanManager(ctx.getApplicationContext());
                sc = VideoScanManager.getInstance();
            }
            scanController = (VideoScanService) sc;
            scanController.addListener(this);
        	rootView = (ViewGroup)inflater.inflate(R.layout.local_video_frame, null);
        	titleBar = (PersonalTitleBar) rootView.findViewById(R.id.titlebar);
        	titleBar.reset();
        	titleBar.setOnClickListener(titleBarClickListener);

            listView = (ListView)rootView.findViewById(R.id.list_view);
            storageSizeText = (TextView)rootView.findViewById(R.id.storage_size);
            bottomScanArea = (ViewGroup)rootView.findViewById(R.id.bottom_scan_area);
            bottomShadow = rootView.findViewById(R.id.bottom_shadow);
            quickScanButton = (Button)rootView.findViewById(R.id.quick_scan);
            diskScanButton = (Button) rootView.findViewById(R.id.disk_scan);

        	videoAdapter = new HistoryAdapter(context, videos);
            listView.setAdapter(videoAdapter);
            listView.setOnItemClickListener(itemClickListener);
            
            quickScanButton.setOnClickListener(this);
            diskScanButton.setOnClickListener(this);

            emptyTipView = rootView.findViewById(R.id.tips_scan_no_result);

            // The root can hold focus even in touch mode, so it can receive key events.
            rootView.setFocusableInTouchMode(true);
            rootView.requestFocus();
        }
        return super.onCreateView(inflater, container, savedInstanceState);
    }
    
	public final void setNavigationListener(View.OnClickListener navigationListener) {
		this.navigationListener = navigationListener;
	}
	
	public final void setSearchListener(View.OnClickListener searchListener) {
		this.searchListener = searchListener;
	}

	@Override
	public final void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}
	
	@Override
	public final void onResume() {
		super.onResume();
		titleBar.setTag(source);
		// An empty list starts a quick scan (type 0). Otherwise the title bar shows either the
		// stop progress for a running scan, or the scan button with the panel hidden and the
		// history sorted.
		if (videos.size() == 0) {
			startScan(0);
		} else {
			if (scanning) {
				titleBar.setEditButtonProgress(true, context.getString(R.string.stop));
			} else {
				titleBar.setEditButton(context.getString(R.string.scan), R.drawable.collect_titlebar_edit_selector);
				setScanButtonsVisible(false);
				scanner.sortHistory();
			}
		}
        if (scanner != null) {
            scanner.loadHistory();
        }
        // This triggers the attach callback in onMessage.
        handler.sendEmptyMessage(-10000);
    }

    @Override
	public final void onPause() {
        super.onPause();
	}

    @Override
	public final void onDestroy() {
		// Unregistering here pairs with the registration in onCreate; unregistering a receiver
		// that was never registered would throw.
		activity2.unregisterReceiver(mediaReceiver);
		if (scanController != null) {
			scanController.removeListener(this);
		}
	    super.onDestroy();
	}
	
    /**
     * type 0 is a quick scan and 1 a disk scan, as chosen in onClick. The service is not called if
     * a scan is already running or there is no controller, but the scan panel is hidden in every
     * case.
     */
    private void startScan(final int type) {
        if (!scanning && scanController != null) {
            scanController.startScan(type);
        }
        setScanButtonsVisible(false);
    }
	
    /**
     * This expects scanController to be set, as it is after onCreateView. It stops the service and
     * hides the loading indicator.
     */
    final void resetScanState() {
        scanning = false;
        scanController.stop();
        refreshList();
    }

	@Override
	public final void onScanResult(int code, List videos) {
		if (!isActive()) {
			return;
		}
        switch (code) {
	        // scan started
	        case 0:
	            showLoadingMessage(getString(R.string.local_scanning_tip));
	            titleBar.setEditButtonProgress(true, context.getString(R.string.stop));
	            // The visible list and the scanner's items are both emptied, so results from a new
	            // scan never mix with older ones.
	            this.videos.clear();
	            videoAdapter.notifyDataSetChanged();
	            scanner.clearItems();
	            scanning = true;
	            break;
	        // videos found
	        case 1:
	            // Every batch is stored in the scanner. It is appended to the visible list only
	            // while scanning; otherwise the list is just redrawn.
	            scanner.addItems(videos);
            	if (isActive()) {
	                if (!scanning) {
	                    refreshList();
            		} else {
            			this.videos.addAll(videos);
            			videoAdapter.notifyDataSetChanged();
            			showLoadingType(2);
            		}
            	}           
	            break;
	        // scan stopped
	        case 2:
	            ToastUtils.showToast(context, context.getString(R.string.scan_stop));
	            scanning = false;
	            // This sorts only the scanner's items; the visible list is refilled from them when
	            // onMessage handles message 2.
	            scanner.sortHistory();
	            break;
	        // scan finished
	        case 3:
	            ToastUtils.showToast(context, context.getString(R.string.scan_fininshed));
	            scanning = false;
	            scanner.sortHistory();
	            break;
        }
	}
	
	/**
	 * Hides the loading indicator and redraws the list from its current contents.
	 */
	private void refreshList() {
		hideLoading();
		videoAdapter.notifyDataSetChanged();
	}

	private void setScanButtonsVisible(final boolean visible) {
        // The null checks let this run before onCreateView has found the views.
        if (bottomScanArea != null)
            bottomScanArea.setVisibility(visible ? View.VISIBLE : View.GONE);
        if (bottomShadow != null)
            bottomShadow.setVisibility(visible ? View.VISIBLE : View.GONE);
	}
	
	@Override
	public void onClick(View v) {
		// The two buttons differ only in the scan type they pass: 0 for quick, 1 for disk.
		switch (v.getId()) {
		case R.id.quick_scan:
		    startScan(0);
			break;
		case R.id.disk_scan:
		    startScan(1);
			break;
		default:
			break;
		}
	}

	@Override
	public final boolean onKeyEvent(int keyCode, KeyEvent event) {
		// Back first stops a running scan, and otherwise closes an open scan panel; both of these
		// report the key as handled. Anything else falls through to the base class.
		boolean handled = true;
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			if (scanning) {
				scanning = false;
				resetScanState();
				setScanButtonsVisible(false);
				titleBar.setEditButton(context.getString(R.string.scan), R.drawable.titlebar_menu_selector);
				break;
			}
			if (bottomScanArea.getVisibility() == View.VISIBLE) {
				titleBar.setEditButton(context.getString(R.string.scan), R.drawable.titlebar_menu_selector);
				setScanButtonsVisible(false);
				break;
			}
			// nothing to close here, let the base class handle back
		default:
			handled = super.onKeyEvent(keyCode, event);
			break;
		}
		return handled;
	}

	/**
	 * Dispatches on the clicked view's tag, not its id. The tag must be an Integer, because a null
	 * tag throws when it is unboxed for the switch.
	 */
	private final class TitleBarClickListener implements View.OnClickListener {
		@Override
		public final void onClick(View v) {
			switch ((Integer)v.getTag()) {
			case R.id.titlebar_navigation:
				if (navigationListener != null)
					navigationListener.onClick(v);
				break;
			case R.id.titlebar_search:
				if (searchListener != null)
					searchListener.onClick(v);
				break;
			case R.id.titlebar_edit:
			case R.id.titlebar_cancel:
				// Edit and cancel share one path. A running scan is stopped; otherwise the current
				// label decides the toggle: "scan" opens the panel and relabels the button
				// "cancel", and any other label closes the panel.
				String currentTitle = titleBar.getEditText();
				if (scanning) {
					scanning = false;
		            resetScanState();
		            setScanButtonsVisible(false);
		            titleBar.setEditButton(context.getString(R.string.scan), R.drawable.titlebar_menu_selector);
				} else {
			    	if (context.getString(R.string.scan).equals(currentTitle)) {
			            titleBar.setEditButton(context.getString(R.string.cancel), R.drawable.titlebar_yingyin_selector);
			            setScanButtonsVisible(true);
			    	} else {
			            titleBar.setEditButton(context.getString(R.string.scan), R.drawable.titlebar_menu_selector);
			            setScanButtonsVisible(false);
			    	}
				}
		    	// This is checked after the toggle, so the stats event fires only when the button
		    	// ends up showing "scan", that is after a stop or after closing the panel, not
		    	// when the panel opens.
		    	if(titleBar.getEditText().equals(context.getString(R.string.scan))){
		    		StatsHelper.getInstance();
		    		StatsHelper.reportStringEvent(context, "本地视频_扫描按钮点击");
		    	}
		    	
				break;
			}
		}

	};
	
	private final class VideoItemClickListener implements AdapterView.OnItemClickListener {
		@Override
		public final void onItemClick(AdapterView parent, View view, int position, long id) {
            // The position indexes the videos list directly, since the adapter is built on that
            // same list; out-of-range positions are ignored.
            if (position < 0 || position >= videos.size()) {
                return;
            }
            LocalFileItem localVideo = (LocalFileItem)videos.get(position);
            File videoFile = new File(localVideo.getPath());
            // The player is launched only for a file that exists and is readable; otherwise an
            // info dialog is shown whose result is ignored.
            if (videoFile.exists() && videoFile.canRead()) {
            	PlayerLauncher.launch(getActivity(), null, localVideo);
            } else {
            	PopupDialog popupDialog = new PopupDialog(activity2, new DialogResultListener(LocalVideoFragment.this));
            	popupDialog.setTitle(popupDialog.getString(R.string.dialog_title_info)).setMessage(
            			popupDialog.getString(R.string.dialog_message_local_cannot_play)).
            			setPositiveText(popupDialog.getString(R.string.ok)).show();
            }			
		}
	};

	final class MediaMountReceiver extends BroadcastReceiver {
		@Override
		public final void onReceive(Context context, Intent intent) {  
			// Both mount and eject start a quick rescan and reload the history. This is skipped
			// until onCreateView has created the scanner.
			if (Intent.ACTION_MEDIA_MOUNTED.equals(intent.getAction()) || Intent.ACTION_MEDIA_EJECT.equals(intent.getAction())) {
				if (scanner != null) {
				    startScan(0);
				    scanner.loadHistory();
                }
			}  
		}  
	} 
}
