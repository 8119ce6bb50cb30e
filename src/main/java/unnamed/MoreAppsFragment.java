/*
 * Shows a web page of further apps in a WebView, under a title bar chosen by the host activity's
 * type. The page address defaults to a built-in URL and is replaced by the configured "more_apps"
 * label when that label is non-empty. reload resets the loaded and loadFailed flags, shows the
 * loading view and starts the load. AppWebViewClient then hides the loading view, shows the error
 * view on failure and sets the flags. onActivityCreated checks loaded to skip reloading a page
 * already shown, and the retry button calls reload again.
 */
package unnamed;

import android.app.Activity;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.DownloadListener;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.baidu.tvplay.R;
import com.baidu.video.ui.ThirdAppsActivity;
import com.baidu.video.ui.VideoActivity;
import com.baidu.video.ui.widget.PersonalTitleBar;
import com.baidu.video.ui.widget.ThirdaryTitleBar;

/**
 * 应用介绍等显示的fragment
 */
public final class MoreAppsFragment extends BaseFragment {


	boolean loadFailed = false;
	/**
	 * Becomes true only when the built-in address finishes without an error. A configured address
	 * never sets it, so onActivityCreated reloads that page every time.
	 */
	boolean loaded = false;
	private ThirdaryTitleBar thirdaryTitleBar;
	private VideoDataSource config;
	Activity activity;

	private String moreAppsUrl = "http://wap.videoportal.example/static/img/vsapp/nativeappvideoanroid.html";
	private static final int MSG_MORE_APPS_FAIL = -10000;

	WebView webView;

	private PersonalTitleBar personalTitleBar;

	@Override
	public final void onMessage(Message msg) {
		switch (msg.what) {
		// Posted on every resume; when a listener is set, it is told through onAttached.
		case MSG_MORE_APPS_FAIL:
			if (listener != null) {
				listener.onAttached(this);
			}
			break;
		default:
			break;
		}
	}

	@Override
	protected final void onViewClicked(View view) {
		switch ((Integer) view.getTag()) {
		case R.id.btn_full_retry :
			reload();
			break;
		default :
			break;
		}
	}

	private View.OnClickListener personalTitleBarListener = new TitleBarClickListener9(this);

	private View.OnClickListener thirdaryTitleBarListener = new BackClickListener2(this);

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}


	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Without a container there is nothing to attach to, so no view is built.
		if (container == null) {
			return null;
		}

		// The view tree and its WebView are built once and reused until clearViews sets rootView
		// back to null.
		if (rootView == null) {
			activity = activity2;
			context = activity2.getBaseContext();
			rootView = (ViewGroup) activity2.getLayoutInflater().inflate(
					R.layout.third_apps_frame, null);

			config = (VideoDataSource) VideoServiceFactory.getVideoService(context);

			String moreAppBaiduURL = config.getSortLabel("more_apps");
			if (!StringUtils.isEmpty(moreAppBaiduURL)) {
				moreAppsUrl = moreAppBaiduURL;
			}

			personalTitleBar = (PersonalTitleBar) rootView.findViewById(R.id.personal_titlebar);
			thirdaryTitleBar = (ThirdaryTitleBar) rootView.findViewById(R.id.thirdary_titlebar);

			ViewGroup owner = (ViewGroup) rootView.findViewById(R.id.webviewcontainer);

       		//创建WebView
            webView = new WebView(activity.getApplicationContext());
            owner.addView(webView);

            //设置JavaScript
        	WebSettings webSettings = webView.getSettings();
        	webSettings.setJavaScriptEnabled(true);
		    webSettings.setDatabaseEnabled(false);

            //侦听
            webView.setWebViewClient(new AppWebViewClient(this));
            webView.setDownloadListener(downloadListener);

			// Any other host type keeps both title bars at their layout visibility.
			if (activity instanceof VideoActivity ){
				personalTitleBar.setVisibility(View.VISIBLE);
				thirdaryTitleBar.setVisibility(View.GONE);
			}else if (activity instanceof ThirdAppsActivity){
				personalTitleBar.setVisibility(View.GONE);
				thirdaryTitleBar.setVisibility(View.VISIBLE);
			}

			personalTitleBar.setTag(source);
			personalTitleBar.reset();
			personalTitleBar.setOnClickListener(personalTitleBarListener);
			thirdaryTitleBar.setOnClickListener(thirdaryTitleBarListener);
		}

		return super.onCreateView(inflater, container, savedInstanceState);
	}

	private void reload(){
		// Both flags are cleared before loading, so only callbacks from this load decide them.
		loadFailed = false;
		loaded = false;
		hideErrorView();
		showLoading();
		webView.loadUrl(moreAppsUrl);
	}

	@Override
	public final void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		if(!loaded){
			reload();
		}
	}

	@Override
	public final void onResume() {
		super.onResume();

		handler.sendEmptyMessage(MSG_MORE_APPS_FAIL);
	}

	@Override
	public final void onPause() {
		super.onPause();

	}

	@Override
	public final void clearViews() {
		// Removing the views before destroy detaches the WebView. Clearing rootView makes the next
		// onCreateView rebuild the tree with a new WebView.
		if (rootView != null) {
			rootView.removeAllViews();
			webView.destroy();
			rootView = null;
		}
	}

	private DownloadListener downloadListener = new DownloadStartListener(this);

}
