package com.baidu.video.browser;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.baidu.tvplay.R;

import unnamed.BaseFragment;
import unnamed.BrowserChromeClient;
import unnamed.BrowserHomeWebViewClient;
import unnamed.ExitToVideoClickListener;
import unnamed.FocusOnTouchListener;
import unnamed.LocalRecord;
import unnamed.OpenHistoryClickListener;
import unnamed.OpenUrlClickListener;
import unnamed.ServerUrls;
import unnamed.SmallSiteParseCallback;
import unnamed.SmallSiteSniffer;
import unnamed.StringUtils;
import unnamed.ToolbarClickListener;
import unnamed.UrlCallback;
import unnamed.UrlUtils;

/**
 * The in-app browser: a WebView under an address bar, with a back/forward/home/bookmark/refresh
 * toolbar. Outside web mode each opened link is sniffed first: one video plays, several open the
 * picker, none loads the page. The first finished page (the index) opens the url the intent asked
 * for.
 */
public class BrowserHomeFragment extends BaseFragment {
	private static final String TAG = BrowserHomeFragment.class.getSimpleName();

	public enum WebViewState {
		IDLE, PAGESTARTED
	}

	private WebView webView;
	private ProgressBar progressBar;
	private TextView titleView;
	private View homeButton;
	private View refreshButton;
	private View backButton;
	private View forwardButton;
	private WebViewState webViewState = WebViewState.IDLE;
	private String pageTitle = "";
	private boolean pageLoaded;
	private String pendingUrl;
	private boolean webMode;
	private boolean fromWebLaunch;
	private UrlCallback urlCallback;

	public void setUrlCallback(UrlCallback callback) {
		urlCallback = callback;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent = getActivity().getIntent();
		webMode = !intent.getBooleanExtra("can_sniffer", true);
		fromWebLaunch = intent.getBooleanExtra("from_weblaunch", false);
		String searchKey = intent.getStringExtra("searchKey");
		if (!StringUtils.isEmpty(searchKey)) {
			pendingUrl = String.format(ServerUrls.searchUrlFormat, UrlUtils.encode(searchKey), 1);
		} else {
			pendingUrl = intent.getStringExtra("video_url");
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		if (rootView == null) {
			rootView = (ViewGroup) inflater.inflate(R.layout.browser_home_fragment, container, false);
			progressBar = (ProgressBar) rootView.findViewById(R.id.default_browser_home_progress);
			titleView = (TextView) rootView.findViewById(R.id.default_browser_home_url);
			backButton = rootView.findViewById(R.id.default_browser_home_image_back);
			forwardButton = rootView.findViewById(R.id.default_browser_home_image_forward);
			homeButton = rootView.findViewById(R.id.default_browser_home_image_home);
			refreshButton = rootView.findViewById(R.id.default_browser_home_image_refresh);
			View.OnClickListener toolbar = new ToolbarClickListener(this);
			backButton.setOnClickListener(toolbar);
			forwardButton.setOnClickListener(toolbar);
			homeButton.setOnClickListener(toolbar);
			refreshButton.setOnClickListener(toolbar);
			rootView.findViewById(R.id.default_browser_home_image_addpark).setOnClickListener(toolbar);
			rootView.findViewById(R.id.default_browser_home_history).setOnClickListener(new OpenHistoryClickListener(this));
			rootView.findViewById(R.id.default_browser_home_exit).setOnClickListener(new ExitToVideoClickListener(this));
			titleView.setOnClickListener(new OpenUrlClickListener(this));
			webView = new WebView(getActivity());
			((ViewGroup) rootView.findViewById(R.id.default_browser_home_webview_container)).addView(webView);
			WebSettings settings = webView.getSettings();
			settings.setJavaScriptEnabled(true);
			settings.setDomStorageEnabled(true);
			webView.setOnTouchListener(new FocusOnTouchListener(this));
			webView.setWebViewClient(new BrowserHomeWebViewClient(this));
			webView.setWebChromeClient(new BrowserChromeClient(this));
			webView.loadUrl(ServerUrls.yingyinIndexUrl);
		}
		return super.onCreateView(inflater, container, savedInstanceState);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (webView != null) {
			webView.destroy();
		}
	}

	/** Opens a link: loaded at once in web mode, sniffed for videos otherwise. */
	public void openUrl(String url) {
		if (webMode) {
			webView.loadUrl(url);
			return;
		}
		progressBar.setVisibility(View.VISIBLE);
		new SmallSiteSniffer().sniff(url, getActivity(), new SmallSiteParseCallback(this));
	}

	/** An address typed in the url entry. */
	public void showUrl(String url) {
		openUrl(url);
	}

	/** Runs once, when the first page (the index) has finished: opens the url the intent gave. */
	public void onPageLoaded(String pending) {
		pendingUrl = null;
		if (!StringUtils.isEmpty(pending)) {
			openUrl(pending);
		}
	}

	@Override
	public void onMessage(Message msg) {
		switch (msg.what) {
			case 1:
				progressBar.setVisibility(View.VISIBLE);
				break;
			case 3:
			case 4:
			case 6:
				progressBar.setVisibility(View.GONE);
				break;
			case 7:
				if (webViewState == WebViewState.PAGESTARTED) {
					progressBar.setVisibility(View.GONE);
				}
				break;
		}
	}

	public static String logTag() {
		return TAG;
	}

	public static String E() {
		return TAG;
	}

	public static WebView getWebView(BrowserHomeFragment f) {
		return f.webView;
	}

	public static WebView b(BrowserHomeFragment f) {
		return f.webView;
	}

	public static boolean isInWebMode(BrowserHomeFragment f) {
		return f.webMode;
	}

	public static WebViewState getWebViewState(BrowserHomeFragment f) {
		return f.webViewState;
	}

	public static void setWebViewState(BrowserHomeFragment f, WebViewState state) {
		f.webViewState = state;
	}

	public static ProgressBar getProgressBar(BrowserHomeFragment f) {
		return f.progressBar;
	}

	public static ProgressBar h(BrowserHomeFragment f) {
		return f.progressBar;
	}

	public static TextView getTitleView(BrowserHomeFragment f) {
		return f.titleView;
	}

	public static TextView g(BrowserHomeFragment f) {
		return f.titleView;
	}

	public static String getPageTitle(BrowserHomeFragment f) {
		return f.pageTitle;
	}

	public static String f(BrowserHomeFragment f) {
		return f.pageTitle;
	}

	public static void setPageTitle(BrowserHomeFragment f, String title) {
		f.pageTitle = title;
	}

	public static void a(BrowserHomeFragment f, String title) {
		f.pageTitle = title;
	}

	/** The shown page as a history record, or null. */
	public static LocalRecord getCurrentRecord(BrowserHomeFragment f) {
		String url = f.webView.getUrl();
		if (StringUtils.isEmpty(url)) {
			return null;
		}
		LocalRecord record = new LocalRecord();
		record.url = url;
		record.title = StringUtils.isEmpty(f.pageTitle) ? url : f.pageTitle;
		return record;
	}

	public static LocalRecord e(BrowserHomeFragment f) {
		return getCurrentRecord(f);
	}

	public static View getHomeButton(BrowserHomeFragment f) {
		return f.homeButton;
	}

	public static View getRefreshButton(BrowserHomeFragment f) {
		return f.refreshButton;
	}

	public static View getBackButton(BrowserHomeFragment f) {
		return f.backButton;
	}

	public static View getForwardButton(BrowserHomeFragment f) {
		return f.forwardButton;
	}

	public static boolean isPageLoaded(BrowserHomeFragment f) {
		return f.pageLoaded;
	}

	public static void setPageLoaded(BrowserHomeFragment f, boolean loaded) {
		f.pageLoaded = loaded;
	}

	public static String getPendingState(BrowserHomeFragment f) {
		return f.pendingUrl;
	}

	public static Handler getPageStartHandler(BrowserHomeFragment f) {
		return f.handler;
	}

	public static Handler getTimeoutHandler(BrowserHomeFragment f) {
		return f.handler;
	}

	public static Handler getPageFinishHandler(BrowserHomeFragment f) {
		return f.handler;
	}

	public static Handler getLoadHandler(BrowserHomeFragment f) {
		return f.handler;
	}

	public static Handler getLoadHandlerForCheck(BrowserHomeFragment f) {
		return f.handler;
	}

	public static Handler getSniffHandler(BrowserHomeFragment f) {
		return f.handler;
	}

	public static Handler getSniffHandlerForCheck(BrowserHomeFragment f) {
		return f.handler;
	}

	public static Handler getHideHandler(BrowserHomeFragment f) {
		return f.handler;
	}

	/** True when the browser was started from outside the app, so leaving it opens the app. */
	public static boolean shouldFinishActivity(BrowserHomeFragment f) {
		return f.fromWebLaunch;
	}

	public static boolean c(BrowserHomeFragment f) {
		return f.fromWebLaunch;
	}

	public static void onActivityFinished(BrowserHomeFragment f) {
		f.fromWebLaunch = false;
	}

	public static void d(BrowserHomeFragment f) {
		f.fromWebLaunch = false;
	}

	public static UrlCallback a(BrowserHomeFragment f) {
		return f.urlCallback;
	}
}
