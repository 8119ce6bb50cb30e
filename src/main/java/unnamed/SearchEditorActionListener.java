/*
 * Runs a typed search with the keyword input's current text for every editor action from that
 * field, whatever its action id.
 */
package unnamed;

import android.view.KeyEvent;
import android.widget.TextView;

final class SearchEditorActionListener implements TextView.OnEditorActionListener {

        final SearchFragment fragment;

        SearchEditorActionListener(SearchFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public final boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
            this.fragment.search(this.fragment.keywordInput.getText().toString(), false);
            // Returning false leaves the action unconsumed, so the editor's default handling still
            // runs.
            return false;
        }
    }
