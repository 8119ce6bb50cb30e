/*
 * Handles a tap on the resolution popup list. A different resolution is written to the PlayData
 * and to the album's current entry, then replayed through the host; tapping the playing one just
 * closes the popup.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

/**
 * ResolutionPopup 的分辨率点击监听
 */
final class ResolutionItemClickListener implements AdapterView.OnItemClickListener {

    final ResolutionPopup popup;

    final PlayData resolutions;
    
    ResolutionItemClickListener(ResolutionPopup resolutionpopup, PlayData PlayData) {
        super();
        this.popup = resolutionpopup;
        this.resolutions = PlayData;
    }

    @Override
    public final void onItemClick(AdapterView parent, View view
            , int position, long id) {
        // position indexes formats directly, so the list must show formats in the same order.
        int resolution = ((StreamFormat) resolutions.formats.get(position)).type;
        if (resolutions.resolutionType != resolution) {
            resolutions.resolutionType = resolution;
            popup.host.getAlbum().current.resolutionType = resolution;
            popup.host.playVideo(resolutions);
        } else {
            popup.dismiss();
        }
    }

}
