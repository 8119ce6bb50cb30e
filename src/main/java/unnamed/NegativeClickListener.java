/*
 * Button click handler that calls the builder's negative listener, passing the built dialog and
 * the negative button's id as the which argument.
 */
package unnamed;

import android.view.View;

import com.baidu.tvplay.R;

public final class NegativeClickListener implements View.OnClickListener {
    final DialogBuilder builder;

    public NegativeClickListener(DialogBuilder dialogBuilder) {
        builder = dialogBuilder;
    }

    @Override
    public final void onClick(View view) {
        builder.negativeListener.onClick(builder.dialog, R.id.negativeButton);
    }
}
