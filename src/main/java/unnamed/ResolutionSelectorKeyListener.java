/*
 * Closes the resolution selector when the back key is released.
 */
package unnamed;

import android.view.KeyEvent;
import android.view.View;

/**
 * 返回键关闭 ResolutionSelector
 */
public final class ResolutionSelectorKeyListener implements View.OnKeyListener {

    final ResolutionSelector selector;

    public ResolutionSelectorKeyListener(ResolutionSelector resolutionselector) {
        super();
        this.selector = resolutionselector;
    }

    @Override
    public final boolean onKey(View v, int keyCode, KeyEvent event) {
        // Action 1 is KeyEvent.ACTION_UP and key code 4 is KEYCODE_BACK; false is returned so
        // other handlers still see the event.
        if ((event.getAction() == 1)) {
            if (keyCode == 4) {
                selector.dismiss();
            }
        }
        return false;
    }
    
}
