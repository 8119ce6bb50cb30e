/*
 * Keeps one button of a grid row; all of a row's holders are stored together as the row's tag for
 * reuse.
 */
package unnamed;

import android.widget.Button;

/*
 * 网格单元
 */
final class GridRowHolder {
    final EpisodeGridAdapter adapter;
    // 行按钮
    Button button;

    private GridRowHolder(EpisodeGridAdapter adapter) {
        this.adapter = adapter;
    }

    GridRowHolder(EpisodeGridAdapter adapter, byte unused) {
        this(adapter);
    }
}
