/*
 * Click handler for the go button that passes the typed URL to the fragment's listener, or shows
 * the please_input_url toast when the field is empty.
 */
package unnamed;

import android.view.View;
import android.widget.Toast;

import com.baidu.tvplay.R;

final class GoClickListener implements View.OnClickListener {
    
    final SuggestFragment fragment;

    GoClickListener(SuggestFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        // With no listener set the click does nothing, not even the toast.
        if (this.fragment.listener != null) {
            if ((this.fragment.urlEditText.getText() != null)
                    && (!"".equals(this.fragment.urlEditText.getText()
                            .toString()))) {
                this.fragment.listener.onSuggestSelected(this.fragment.urlEditText
                        .getText().toString());
            } else {
                Toast.makeText(this.fragment.getActivity(),
                        this.fragment.getString(R.string.please_input_url),
                        Toast.LENGTH_SHORT).show();
            }
        }
    }
}
