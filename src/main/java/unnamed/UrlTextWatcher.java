/*
 * Keeps the suggest fragment in step with the URL field: after each edit it shows the clear button
 * only for non-empty text and refilters the suggestions by the new text.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

final class UrlTextWatcher implements TextWatcher {
	
	  final SuggestFragment fragment;

	UrlTextWatcher(SuggestFragment fragment) {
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
		this.fragment.clearButton.setVisibility("".equals(s.toString()) ? View.GONE : View.VISIBLE);
		this.fragment.suggestAdapter.setFilterKeyword(s.toString());
		this.fragment.suggestAdapter.notifyDataSetChanged();
	}
}
