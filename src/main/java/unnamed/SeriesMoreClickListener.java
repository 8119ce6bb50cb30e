/*
 * Reports a tap on a result row's series "more" icon to the adapter's item listener, passing that
 * icon and the position the row was bound with; with no listener set the tap does nothing.
 */
package unnamed;

import android.view.View;

final class SeriesMoreClickListener implements View.OnClickListener {

        final SearchResultAdapter adapter;

        final int position;

        final ResultViewHolder holder;

        SeriesMoreClickListener(SearchResultAdapter adapter, ResultViewHolder holder, int position) {
            this.adapter = adapter;
            this.holder = holder;
            this.position = position;
        }

        @Override
        public final void onClick(View view) {
            if (this.adapter.itemClickListener != null) {
                this.adapter.itemClickListener.onItemAction(this.holder.seriesMoreIcon, this.position);
            }
        }
    }
