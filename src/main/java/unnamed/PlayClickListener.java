/*
 * Reports a tap on a result row's play area to the adapter's item listener, passing the holder's
 * play view and the position the row was bound with.
 */
package unnamed;

import android.view.View;

final class PlayClickListener implements View.OnClickListener {

        final SearchResultAdapter adapter;

        final int position;

        final ResultViewHolder holder;

        PlayClickListener(SearchResultAdapter adapter, ResultViewHolder holder, int position) {
            this.adapter = adapter;
            this.holder = holder;
            this.position = position;
        }

        @Override
        public final void onClick(View view) {
            // The listener is read at click time, so one set after binding still gets the tap;
            // with none set the tap does nothing.
            if (this.adapter.itemClickListener != null) {
                this.adapter.itemClickListener.onItemAction(this.holder.playArea, this.position);
            }
        }
    }
