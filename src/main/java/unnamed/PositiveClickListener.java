/*
 * Button click handler that calls the builder's positive listener, passing the built dialog and
 * the positive button's id as the which argument.
 */
package unnamed;

import android.view.View;

import com.baidu.tvplay.R;

public final class PositiveClickListener implements View.OnClickListener {
    final DialogBuilder builder;

    public PositiveClickListener(DialogBuilder dialogBuilder) {
        builder = dialogBuilder;
    }

    @Override
    public final void onClick(View view) {
        builder.positiveListener.onClick(builder.dialog, R.id.positiveButton);
    }
}
