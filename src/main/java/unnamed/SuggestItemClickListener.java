/*
 * Searches a tapped suggestion, then shows its text in the keyword input with the cursor at the
 * end.
 */
package unnamed;

import android.text.Editable;
import android.text.Selection;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;

final class SuggestItemClickListener implements AdapterView.OnItemClickListener {

        final SearchFragment fragment;

        SuggestItemClickListener(SearchFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public final void onItemClick(AdapterView parent, View view, int position, long id) {
            // The position indexes the shared suggestion data that the list's adapter displays.
            String s = (String)this.fragment.suggestionData.suggestions.get(position);
            // The search counts as a hot-word pick while the hot-word flow is hidden, and as a
            // typed search while it shows.
            this.fragment.search(s, this.fragment.hotwordFlow.getVisibility() != View.VISIBLE);

            EditText ed = this.fragment.keywordInput;

            if (ed != null) {
                if (!TextUtils.isEmpty(s)) {
                    // Set after search(), so this change queues no new suggestion request.
                    ed.setText(s);
                    Editable ea = ed.getText();
                    Selection.setSelection(ea, ea.length());
                }
            }
        }
    }
