/*
 * Holds the child views of one list row, so getView can rebind a recycled row without looking them
 * up again; the adapter stores it as the row view's tag.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

final class ViewHolder4 {
    TextView nameView;
    TextView durationView;
    TextView updateTimeView;
    ImageView separatorView;
    ImageView playIcon;
    ViewGroup playArea;
    ViewGroup downloadArea;
    ImageView checkView;
    View dividerView;
    final NearbyVideoAdapter2 adapter;

    private ViewHolder4(NearbyVideoAdapter2 adapter) {
        this.adapter = adapter;
    }

    /**
     * The byte argument is ignored; this constructor only forwards to the private one.
     */
    ViewHolder4(NearbyVideoAdapter2 adapter, byte marker) {
        this(adapter);
    }
}
