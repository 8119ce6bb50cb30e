/*
 * Reports a tap on a result row's second series label to the adapter's item listener, passing that
 * label and the position the row was bound with; with no listener set the tap does nothing.
 */
package unnamed;

import android.view.View;

final class Series2ClickListener implements View.OnClickListener {

        final SearchResultAdapter adapter;

        final ResultViewHolder holder;

        final int position;

        Series2ClickListener(SearchResultAdapter adapter, ResultViewHolder holder, int position) {
            this.adapter = adapter;
            this.holder = holder;
            this.position = position;
        }

        @Override
        public final void onClick(View view) {
            if (this.adapter.itemClickListener != null) {
                this.adapter.itemClickListener.onItemAction(this.holder.series2Text, this.position);
            }
        }
    }
