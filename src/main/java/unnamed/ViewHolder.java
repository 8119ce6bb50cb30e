/*
 * Keeps one HistoryAdapter row's text views so a recycled row skips findViewById.
 */
package unnamed;

import android.widget.TextView;

import com.baidu.video.ui.widget.TextViewEllipseEnd;

final class ViewHolder {
    final HistoryAdapter adapter;

    ViewHolder(HistoryAdapter adapter) {
        this.adapter = adapter;
    }

    TextViewEllipseEnd title;
    TextView format;

    TextView size;
}
