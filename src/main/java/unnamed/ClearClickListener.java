/*
 * Click handler for the clear button that empties the URL field; UrlTextWatcher then hides the
 * button and refilters the suggestions.
 */
package unnamed;

import android.view.View;

final class ClearClickListener implements View.OnClickListener {

	final SuggestFragment fragment;

	ClearClickListener(SuggestFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View v) {
		this.fragment.urlEditText.setText("");
	}
}
