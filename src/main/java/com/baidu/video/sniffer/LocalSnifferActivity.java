package com.baidu.video.sniffer;

import android.app.Activity;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Message;
import android.os.Messenger;
import android.webkit.WebView;

import unnamed.CancelReceiver;
import unnamed.JsBridge;
import unnamed.PageCallback2;
import unnamed.SnifferChromeClient;
import unnamed.SnifferMessageHandler;
import unnamed.SnifferWebCallback;
import unnamed.SnifferWebViewClient;

/**
 * Loads the refer page in a hidden WebView, runs the site script on it and sends the video
 * source that the script reports (or none, after a timeout) back through the messenger.
 */
public class LocalSnifferActivity extends Activity {
	private static final long TIMEOUT = 20000L;

	public boolean mBJsRunning;
	public WebView mWebView;
	public PageCallback2 mCallback;
	public SnifferMessageHandler mHandler;
	private String refer;
	private Messenger messenger;
	private CancelReceiver cancelReceiver;
	private boolean terminated;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		refer = getIntent().getStringExtra("LocalSnifferRefer");
		messenger = getIntent().getParcelableExtra("LocalSnifferMessenger");
		mHandler = new SnifferMessageHandler(this);
		mCallback = new SnifferWebCallback(this);
		mWebView = new WebView(this);
		mWebView.getSettings().setJavaScriptEnabled(true);
		mWebView.addJavascriptInterface(new JsBridge(this), "JsBridge");
		mWebView.setWebViewClient(new SnifferWebViewClient(this));
		mWebView.setWebChromeClient(new SnifferChromeClient(this));
		cancelReceiver = new CancelReceiver(this);
		registerReceiver(cancelReceiver, new IntentFilter("cancel_local_sniffer"), RECEIVER_NOT_EXPORTED);
		mHandler.sendEmptyMessage(0);
	}

	@Override
	protected void onDestroy() {
		unregisterReceiver(cancelReceiver);
		mWebView.destroy();
		super.onDestroy();
	}

	/** Loads the page; with no answer in time the sniff ends empty (message 2). */
	public void startLocalSniffer() {
		mWebView.loadUrl(refer);
		mHandler.postEmptyDelayed(2, TIMEOUT);
	}

	/** Runs the site script on the page after delay ms (message 1). */
	public void execJS(String url, long delay) {
		mHandler.sendMessageDelayed(mHandler.obtainMessageWithObj(1, url), delay);
	}

	/**
	 * Looks for the page's video source and hands it to JsBridge.callback; the page's url is put
	 * in for $currentUrl$.
	 */
	public String getDefaultSiteJs() {
		return "(function(){var u='$currentUrl$';JsBridge.setRunning(true);"
				+ "var v=document.querySelector('video[src],video source[src]');"
				+ "var s=v?v.src:'';if(!s){var a=document.getElementsByTagName('a');"
				+ "for(var i=0;i<a.length&&!s;i++){if(/\\.(mp4|m3u8|flv)(\\?|$)/i.test(a[i].href))s=a[i].href;}}"
				+ "JsBridge.setRunning(false);if(s)JsBridge.callback(u,s);})()";
	}

	/** Sends the result (null for none) back once and closes the sniffer (message 4). */
	public void terminateLocalSniffer(String result) {
		if (terminated) {
			return;
		}
		terminated = true;
		mHandler.cancelAll();
		Message msg = Message.obtain();
		Bundle data = new Bundle();
		data.putParcelable("LocalSnifferResult", new LocalSnifferData(refer, result));
		msg.setData(data);
		try {
			messenger.send(msg);
		} catch (Exception e) {
			e.printStackTrace();
		}
		mHandler.sendEmptyMessage(4);
	}
}
