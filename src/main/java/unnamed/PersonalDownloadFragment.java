/*
 * Container fragment with two tabs, downloading and downloaded. Each tab is a child fragment that
 * selectTab swaps into a nested frame. One of two title bars is shown, depending on the host
 * activity. TitleBarClickListener5 routes title-bar clicks, and child tabs send button-state
 * changes back through FragmentEventListener, which only heeds the tab held in currentFragment.
 * Key events go to the current tab. Views, child fragments and the fragments list are built once
 * in onCreateView, and selectTab needs them while the fragment is added.
 */
package unnamed;

import android.app.Activity;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.baidu.tvplay.R;
import com.baidu.video.ui.PersonalDownloadActivity;
import com.baidu.video.ui.widget.DownloadTitleBar;
import com.baidu.video.ui.widget.PersonalTitleBar;

import java.util.LinkedList;
import java.util.List;

public class PersonalDownloadFragment extends BaseFragment implements View.OnClickListener {
    private static final String TAG;
    /**
     * Holds the two child tabs: index 0 is the downloading tab and index 1 the downloaded tab.
     * selectTab reads them by these indexes.
     */
    private List fragments;
    private BaseFragment2 downloadedFragment;
    private BaseFragment2 downloadingFragment;
    /**
     * Host activity, taken from activity2 in onCreateView. BackClickListener checks it for null
     * before using it.
     */
    Activity activity;
    PersonalTitleBar personalTitleBar;
    DownloadTitleBar downloadTitleBar;
    /**
     * Tab on screen. It is null until the first selectTab while added. Key events and title-bar
     * messages go to it.
     */
    BaseFragment2 currentFragment;
    private TextView downloadingTextView;
    private TextView downloadedTextView;
    /**
     * Starts true and is decided in onCreateView. Every title-bar access in this fragment and its
     * listeners branches on it.
     */
    boolean isPersonalTitleBar;
    /**
     * View id of the chosen tab label. It defaults to the downloading label and is applied again
     * on each resume.
     */
    private int selectedTabId;
    /**
     * Optional handlers set by the host. TitleBarClickListener5 skips them while they are null.
     */
    View.OnClickListener navigationListener;
    View.OnClickListener searchListener;
    
    static  {
        TAG = PersonalDownloadFragment.class.getSimpleName();
    }
    
    public PersonalDownloadFragment() {
        super();
        fragments = new LinkedList();
        isPersonalTitleBar = true;
        selectedTabId = R.id.downloading_text;
        backListener = new BackClickListener(this);
        titleBarClickListener = new TitleBarClickListener5(this);
        fragmentEventListener = new FragmentEventListener(this);
    }
    
    @Override
    public void onMessage(Message msg) {
        switch (msg.what) {
            // Sent from onResume, so the listener is told on each resume.
            case -10000:
                if (this.listener != null) {
                    this.listener.onAttached(this);
                }
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = null;
        if (container != null) {
            // Everything below runs only on the first view creation. Later calls reuse rootView
            // and the existing tabs.
            if (rootView == null) {
                activity = activity2;
                context = activity.getBaseContext();
                rootView = (ViewGroup)activity2.getLayoutInflater().inflate(R.layout.personal_download_frame, null);
                // The download activity shows its own title bar, any other host the personal one
                if (activity instanceof PersonalDownloadActivity) {
                    isPersonalTitleBar = false;
                } else {
                    isPersonalTitleBar = true;
                }
                personalTitleBar = (PersonalTitleBar)rootView.findViewById(R.id.personal_titlebar);
                downloadTitleBar = (DownloadTitleBar)rootView.findViewById(R.id.download_titlebar);
                downloadTitleBar.setTag(getString(R.string.go2download));
                if (isPersonalTitleBar) {
                    personalTitleBar.setVisibility(View.VISIBLE);
                    personalTitleBar.reset();
                    personalTitleBar.setOnClickListener(titleBarClickListener);
                    downloadTitleBar.setVisibility(View.GONE);
                } else {
                    personalTitleBar.setVisibility(View.GONE);
                    downloadTitleBar.setVisibility(View.VISIBLE);
                    downloadTitleBar.reset();
                    downloadTitleBar.setOnClickListener(titleBarClickListener);
                }
                downloadingTextView = (TextView)rootView.findViewById(R.id.downloading_text);
                downloadedTextView = (TextView)rootView.findViewById(R.id.downloaded_text);
                // Matches the default selectedTabId, so the labels agree with the tab before any
                // click.
                downloadingTextView.setSelected(true);
                // This fragment handles clicks on both tab labels in onClick.
                downloadingTextView.setOnClickListener(PersonalDownloadFragment.this);
                downloadedTextView.setOnClickListener(PersonalDownloadFragment.this);
                downloadingFragment = new DownloadingFragment();
                downloadedFragment = new DownloadedFragment();
                // Both tabs report to one listener, which tells them apart by comparing against
                // currentFragment.
                downloadingFragment.setEventListener(fragmentEventListener);
                downloadedFragment.setEventListener(fragmentEventListener);
                this.fragments.add(downloadingFragment);
                this.fragments.add(downloadedFragment);
            }
            view = super.onCreateView(inflater, container, savedInstanceState);
        }
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Restores the remembered tab, for example the downloaded tab chosen before the fragment
        // was paused.
        selectTab(selectedTabId);
        handler.sendEmptyMessage(-10000);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * The id is stored even when the fragment is not added, so the choice applies on the next
     * resume. An unknown id keeps the current tab, or falls back to the downloading tab when none
     * is set.
     */
    public void selectTab(int id) {
        selectedTabId = id;
        if (isAdded()) {
            switch (selectedTabId) {
                case R.id.downloading_text:
                    downloadingTextView.setSelected(true);
                    downloadedTextView.setSelected(false);
                    currentFragment = (BaseFragment2)fragments.get(0);
                    break;
                case R.id.downloaded_text:
                    downloadingTextView.setSelected(false);
                    downloadedTextView.setSelected(true);
                    currentFragment = (BaseFragment2)fragments.get(1);
                    break;
                default:
                    if (currentFragment == null) {
                        downloadingTextView.setSelected(true);
                        downloadedTextView.setSelected(false);
                        currentFragment = (BaseFragment2)fragments.get(0);
                    }
                    break;

            }
            // The transaction runs only when the chosen tab is not already attached, so selecting
            // the shown tab again changes nothing. The visible title bar is reset before the swap
            // so the new tab starts from clean buttons.
            if (currentFragment != null && !currentFragment.isAdded()) {
                if (isPersonalTitleBar) {
                    personalTitleBar.reset();
                } else {
                    downloadTitleBar.reset();
                }
                FragmentTransaction fragmentTransaction = getChildFragmentManager().beginTransaction();
                fragmentTransaction.replace(R.id.nested_frame_container, currentFragment);
                fragmentTransaction.commit();
            }
        }

    }

    @Override
    public void onClick(View v) {
        // Each label click reports its own usage event, then selects the tab whose label id was
        // clicked.
        switch (v.getId()) {
            case R.id.downloading_text:
                StatsHelper.getInstance();
                StatsHelper.reportStringEvent(context, "离线列表_下载中按钮点击");
                selectTab(v.getId());
                break;
            case R.id.downloaded_text:
                StatsHelper.getInstance();
                StatsHelper.reportStringEvent(context, "离线列表_已下载按钮点击");
                selectTab(v.getId());
                break;
        }

    }

    @Override
    public boolean onKeyEvent(int keyCode, KeyEvent event) {
        // The current tab decides on key events and its result is returned. The base handler is
        // used only before a tab is chosen.
        if (currentFragment != null) {
            return currentFragment.onKeyEvent(keyCode, event);
        }
        return super.onKeyEvent(keyCode, event);
    }

    public void setNavigationListener(View.OnClickListener listener) {
        navigationListener = listener;
    }

    public void setSearchListener(View.OnClickListener listener) {
        searchListener = listener;
    }

    /**
     * Created in the constructor. It forwards title-bar back clicks to the activity's back press.
     */
    View.OnClickListener backListener;
    private View.OnClickListener titleBarClickListener;

    private ChildEventListener fragmentEventListener;
}
