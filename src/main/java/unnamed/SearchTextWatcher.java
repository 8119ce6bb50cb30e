/*
 * Reacts to each edit of the keyword input: shows the clear button only for non-empty text,
 * restarts the 100 ms timer whose -1 message makes SearchFragment ask for suggestions, and hides
 * the suggestions when the text is emptied. It shares suggestEnabled and inputCleared with
 * search(), so text set right after a search queues no request.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

final class SearchTextWatcher implements TextWatcher {

        final SearchFragment fragment;

        SearchTextWatcher(SearchFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public final void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public final void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public final void afterTextChanged(Editable s) {
            String keyword = this.fragment.keywordInput.getText().toString();
            // Removing the pending message first means a burst of edits sends one request, 100 ms
            // after the last.
            this.fragment.handler.removeMessages(-1);
            this.fragment.clearButton.setVisibility(
                    !StringUtils.isEmpty(keyword) ? View.VISIBLE : View.INVISIBLE);

            if (!StringUtils.isEmpty(keyword)) {
                // Either flag lets this edit ask for suggestions; both are false only straight
                // after search().
                if (this.fragment.suggestEnabled || this.fragment.inputCleared) {
                    this.fragment.handler.sendMessageDelayed(this.fragment.handler.obtainMessage(
                            -1), 100);
                }
                this.fragment.inputCleared = false;
                this.fragment.suggestEnabled = true;
            } else {
                // Emptied text blocks late replies and marks the input as cleared, so the next
                // typed character still asks.
                this.fragment.suggestEnabled = false;
                this.fragment.inputCleared = true;
                this.fragment.setSuggestVisible(false, true);
            }
        }
    }
