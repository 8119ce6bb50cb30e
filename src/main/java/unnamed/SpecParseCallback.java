/*
 * Fills BrowserSpecActivity's resource panel once a sniff finds at least one video: it stores the
 * result, shows the title, an underlined source line and the video count, then reveals the panel.
 * An empty result changes nothing.
 */
package unnamed;

import android.text.SpannableString;
import android.text.style.UnderlineSpan;

import com.baidu.tvplay.R;
import com.baidu.video.browser.BrowserSpecActivity;
import com.baidu.video.sniffer.SmallSiteUrl;

public final class SpecParseCallback implements SmallSiteListener2 {

	final BrowserSpecActivity activity;
	final String title;

	public SpecParseCallback(BrowserSpecActivity activity, String title) {
		this.activity = activity;
		this.title = title;
	}

	@Override
	public final void onSniffResult(String url, SmallSiteUrl smallSite) {
		if (smallSite.getVideoList().size() != 0) {
			BrowserSpecActivity.setSmallSiteUrl(smallSite);
			BrowserSpecActivity.getTitleView(this.activity).setText(this.title);
			String headText = this.activity.getResources().getString(R.string.brow_spec_resource_text);
			String infoText = this.activity.getResources().getString(R.string.brow_spec_can_play_info_text);
			SpannableString siteSpan = new SpannableString(String.format(headText, BrowserSpecActivity.getSmallSiteUrl().getReferUrl()));
			int length = siteSpan.length();
			// Underlines from the fourth character to the end; taking the smaller of 3 and the
			// length keeps the start in range, so text of 2 characters gets an empty span.
			siteSpan.setSpan(new UnderlineSpan(), 3 < length ? 3 : length, siteSpan.length(), 33);
			String infoStr = String.format(infoText, new Object[] { Integer.valueOf(smallSite.getVideoList().size()) });
			BrowserSpecActivity.getInfoView(this.activity).setText(infoStr);
			BrowserSpecActivity.getResourceView(this.activity).setText(siteSpan);
			BrowserSpecActivity.getResourceView(this.activity).getPaint().setFakeBoldText(true);
			BrowserSpecActivity.showResourceInfo(this.activity);
		}
	}
}
