/*
 * Plain Dialog that always uses the app's Dialog style resource.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;

import com.baidu.tvplay.R;

public final class StyledDialog extends Dialog {
    public StyledDialog(Context context) {
        super(context, R.style.Dialog);
    }
}
