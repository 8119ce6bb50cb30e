package com.baidu.video.browser;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import com.baidu.tvplay.R;
import com.baidu.video.sniffer.SmallSiteUrl;
import com.baidu.video.util.Turple;

import unnamed.AlbumInfoListener;
import unnamed.BaseActivity;
import unnamed.CallbackWebChromeClient;
import unnamed.CallbackWebViewClient;
import unnamed.DensityUtil;
import unnamed.EpisodeFactory;
import unnamed.PageCallback;
import unnamed.PageHost;
import unnamed.PlayData;
import unnamed.SmallSiteSniffer;
import unnamed.SpecClickListener;
import unnamed.SpecParseCallback;
import unnamed.StringUtils;
import unnamed.VideoItem;

/**
 * Picker for a page with several video links: one button per link, a tap plays that episode.
 * Started with the sniff result ("SmallSiteUrl"), or with a page to sniff ("BrowSpecRefer").
 */
public class BrowserSpecActivity extends BaseActivity implements PageHost {
	private static SmallSiteUrl smallSiteUrl;

	private TextView titleView;
	private TextView infoView;
	private TextView resourceView;
	private ViewGroup episodeView;
	private String albumName;
	private WebView pageView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.browser_spec_activity);
		titleView = (TextView) findViewById(R.id.brow_spec_title);
		infoView = (TextView) findViewById(R.id.brow_spec_info);
		resourceView = (TextView) findViewById(R.id.brow_spec_resource);
		episodeView = (ViewGroup) findViewById(R.id.brow_spec_episodes);
		albumName = getIntent().getStringExtra("BrowSpecName");
		SmallSiteUrl sniffed = getIntent().getParcelableExtra("SmallSiteUrl");
		if (sniffed != null) {
			String title = StringUtils.isEmpty(sniffed.getTitle()) ? sniffed.getReferUrl() : sniffed.getTitle();
			new SpecParseCallback(this, title).onSniffResult(sniffed.getReferUrl(), sniffed);
		} else {
			String refer = getIntent().getStringExtra("BrowSpecRefer");
			if (!StringUtils.isEmpty(refer)) {
				new SmallSiteSniffer().sniff(refer, this, new SpecParseCallback(this, albumName));
				// the page's own title names the album
				PageCallback albumInfo = new AlbumInfoListener(this);
				pageView = new WebView(this);
				pageView.setWebViewClient(new CallbackWebViewClient(this, albumInfo, refer));
				pageView.setWebChromeClient(new CallbackWebChromeClient(this, albumInfo, refer));
				pageView.loadUrl(refer);
			}
		}
	}

	@Override
	protected void onDestroy() {
		if (pageView != null) {
			pageView.destroy();
		}
		super.onDestroy();
	}

	public static SmallSiteUrl getSmallSiteUrl() {
		return smallSiteUrl;
	}

	public static void setSmallSiteUrl(SmallSiteUrl url) {
		smallSiteUrl = url;
	}

	public static TextView getTitleView(BrowserSpecActivity activity) {
		return activity.titleView;
	}

	public static TextView getInfoView(BrowserSpecActivity activity) {
		return activity.infoView;
	}

	public static TextView getResourceView(BrowserSpecActivity activity) {
		return activity.resourceView;
	}

	public static String getAlbumName(BrowserSpecActivity activity) {
		return activity.albumName;
	}

	public static void setAlbumName(BrowserSpecActivity activity, String name) {
		activity.albumName = name;
	}

	/** Lists one button per video link, numbered from 1 and tagged with its index. */
	public static void showResourceInfo(BrowserSpecActivity activity) {
		activity.episodeView.removeAllViews();
		SpecClickListener listener = new SpecClickListener(activity);
		for (int i = 0; i < smallSiteUrl.getVideoList().size(); i++) {
			Button button = new Button(activity);
			button.setText(String.valueOf(i + 1));
			button.setTag(Integer.valueOf(i));
			button.setOnClickListener(listener);
			activity.episodeView.addView(button);
		}
		activity.findViewById(R.id.brow_spec_resource_info).setVisibility(View.VISIBLE);
	}

	/** The play entry for episode (1-based) of the links. */
	public static PlayData createPlayData(SmallSiteUrl site, String episode) {
		Turple<String, String> link = site.getVideoList().get(Integer.parseInt(episode) - 1);
		PlayData playData = EpisodeFactory.createEpisode(false).asPlayData();
		playData.type = 6;
		playData.name = StringUtils.stripFirstTwoFields(link.getSecond());
		playData.refer = link.getFirst();
		playData.url = link.getSecond();
		playData.episode = episode;
		return playData;
	}

	/** The album the links belong to, with the episode as its current entry. */
	public static VideoItem createVideoItem(SmallSiteUrl site, String episode) {
		VideoItem album = new VideoItem();
		album.refer = site.getReferUrl();
		album.listName = StringUtils.isEmpty(site.getTitle()) ? site.getReferUrl() : site.getTitle();
		album.category = 6;
		album.site = site.getReferUrl();
		album.current = createPlayData(site, episode);
		album.listId = "browser_yingyin_" + DensityUtil.md5(site.getReferUrl());
		return album;
	}
}
