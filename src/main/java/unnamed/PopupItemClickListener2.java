/*
 * Playlist click handler that takes the clicked episode from the host's album, gives it the
 * resolution of the album's current entry, and hands it to the host. Clicks do nothing while the
 * host has no album.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

final class PopupItemClickListener2 implements AdapterView.OnItemClickListener {
    final PopupController owner;

    PopupItemClickListener2(PopupController popupcontroller) {
        owner = popupcontroller;
    }

    @Override
    public final void onItemClick(AdapterView adapterview, View view, int position,
            long id) {
        if (owner.host.getAlbum() != null) {
            PlayData playdata = (PlayData) owner.host.getAlbum().subItems.get(position);
            playdata.resolutionType = owner.host
                    .getAlbum().current.resolutionType;
            owner.host.setVideo(playdata);
        }
    }
}
