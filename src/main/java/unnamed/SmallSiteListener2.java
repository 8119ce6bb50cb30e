package unnamed;

import com.baidu.video.sniffer.SmallSiteUrl;

/**
 * Told once per sniff what SmallSiteSniffer found for the url it was given.
 */
public interface SmallSiteListener2 {
	void onSniffResult(String url, SmallSiteUrl smallSiteUrl);
}
