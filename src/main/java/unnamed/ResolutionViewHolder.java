/*
 * Caches the two views of a resolution row so ResolutionAdapter can refill recycled rows without
 * looking the views up again.
 */
package unnamed;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * 在ResolutionAdapter中使用
 */
final class ResolutionViewHolder {

    /**
     * 正在播放的标记
     */
    ImageView playingIcon;

    /**
     * 分辨率名称
     */
    TextView title;

    final ResolutionAdapter adapter;
    
    private ResolutionViewHolder(ResolutionAdapter adapter) {
        super();
        this.adapter = adapter;
    }

    /**
     * The byte argument is ignored; this constructor only forwards to the private one.
     */
    ResolutionViewHolder(ResolutionAdapter resolutionadapter, byte byte0) {
        this(resolutionadapter);
    }
}
