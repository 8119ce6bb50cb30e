/*
 * Handles a tap on a hot word by searching the query that the fragment's hint map gives for it,
 * then showing that query in the input with the cursor at the end.
 */
package unnamed;

import android.text.Editable;
import android.text.Selection;
import android.text.TextUtils;
import android.widget.EditText;

final class KeywordClickListener implements OnKeywordClickListener {

        final SearchFragment fragment;

        KeywordClickListener(SearchFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public final void onKeywordClick(String keyword) {
            String hint = SearchFragment.TAG;
            // The TAG value set just above is overwritten at once; the searched text is the map's
            // entry, not the tapped word.
            hint = (String)this.fragment.hotSearchData.hintMap.get(keyword);
            // search() runs before setText, so its cleared flags make the text change queue no
            // suggestion request.
            this.fragment.search(hint, true);

            EditText editText = this.fragment.keywordInput;

            if (editText != null) {
                if (!TextUtils.isEmpty(hint)) {
                    editText.setText(hint);
                    Editable ea = editText.getText();
                    Selection.setSelection(ea, ea.length());
                }
            }
        }
    }
