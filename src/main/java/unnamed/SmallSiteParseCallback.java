/*
 * Handles a sniff result for a page opened from BrowserHomeFragment, but only while the fragment
 * is still added. With no videos found it loads the URL in the fragment's WebView unless that page
 * is already shown. With videos it either opens BrowserSpecActivity with the result, when the
 * result's URL is empty, or builds a PlayData and VideoItem for the sniffed URL and starts the
 * player. It may then finish the host activity and signals the fragment's handlers.
 */
package unnamed;

import android.content.Intent;

import com.baidu.video.browser.BrowserHomeFragment;
import com.baidu.video.browser.BrowserSpecActivity;
import com.baidu.video.sniffer.SmallSiteUrl;
import com.baidu.video.util.Turple;

public final class SmallSiteParseCallback implements SmallSiteListener2 {

	final BrowserHomeFragment fragment;

	public SmallSiteParseCallback(BrowserHomeFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onSniffResult(String url, SmallSiteUrl smallSiteUrl) {
		if (this.fragment.isAdded()) {
			BrowserHomeFragment.logTag();
			if (smallSiteUrl.getVideoList().size() == 0) {
				// nothing playable found: keep browsing the page itself
				if ((url == null) || (BrowserHomeFragment.getWebView(this.fragment) == null)
						|| (url.equals(BrowserHomeFragment.getWebView(this.fragment).getUrl()))) {
					// No load when the URL or WebView is missing or the page is already shown.
					return;
				}
				BrowserHomeFragment.getWebView(this.fragment).loadUrl(url);
				if (BrowserHomeFragment.getLoadHandlerForCheck(this.fragment) != null) {
					BrowserHomeFragment.getLoadHandler(this.fragment).sendEmptyMessage(6);
					return;
				}
			} else {
				smallSiteUrl.setReferUrl(url);
				// An empty sniffed URL hands the whole result to BrowserSpecActivity; a non-empty
				// one starts playback directly.
				if (smallSiteUrl.getUrl().equals("")) {
					try {
						Intent localIntent = new Intent(
								this.fragment.getActivity(),
								BrowserSpecActivity.class);
						localIntent.putExtra("BrowSpecRefer", "");
						localIntent.putExtra("SmallSiteUrl", smallSiteUrl);
						localIntent.addFlags(131072);
						this.fragment.startActivity(localIntent);
						if (BrowserHomeFragment.shouldFinishActivity(this.fragment)) {
							this.fragment.getActivity().finish();
							BrowserHomeFragment.onActivityFinished(this.fragment);
						}
					} catch (Exception localException) {
						localException.printStackTrace();
					}

				} else {
					String episode;
					episode = StringUtils.stripFirstTwoFields(smallSiteUrl.getUrl());
					PlayData playData = EpisodeFactory
							.createEpisode(false).asPlayData();
					playData.type = 6;
					playData.name = episode;
					// The refer is the first element of the first video, and this branch runs only
					// when the video list is non-empty.
					playData.refer = (String) ((Turple) smallSiteUrl.getVideoList().get(0)).getFirst();
					playData.url = smallSiteUrl.getUrl();
					playData.episode = "1";
					VideoItem albumInfo = new VideoItem();
					albumInfo.refer = smallSiteUrl.getReferUrl();
					albumInfo.listName = episode;
					albumInfo.category = 6;
					albumInfo.site = smallSiteUrl.getReferUrl();
					albumInfo.current = playData;
					// The id comes from an MD5 of the refer URL, so the same page always gets the
					// same listId.
					albumInfo.listId = ("browser_yingyin_" + DensityUtil
							.md5(smallSiteUrl.getReferUrl()));
					PlayerLauncher.launch(
							this.fragment.getActivity(), albumInfo, playData);
					// Both branches finish the host activity and notify the fragment only when the
					// fragment asks for it.
					if (BrowserHomeFragment.shouldFinishActivity(this.fragment)) {
						this.fragment.getActivity().finish();
						BrowserHomeFragment.onActivityFinished(this.fragment);
					}
				}
				// After either branch, messages 6 and 4 go to the sniff and hide handlers only
				// when a sniff handler exists.
				if (BrowserHomeFragment.getSniffHandlerForCheck(this.fragment) != null) {
					BrowserHomeFragment.getSniffHandler(this.fragment).sendEmptyMessage(6);
					BrowserHomeFragment.getHideHandler(this.fragment).sendEmptyMessage(4);
					return;
				}
			}
		}
	}
}
