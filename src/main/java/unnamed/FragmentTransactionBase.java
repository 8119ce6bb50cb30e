/*
 * Abstract fragment transaction whose editing methods return a FragmentTransactionBase, so calls
 * can be chained before commit or commitAllowingStateLoss.
 */
package unnamed;

import android.support.v4.app.Fragment;

public abstract class FragmentTransactionBase {
    public abstract FragmentTransactionBase detach(Fragment fragment);
    public abstract FragmentTransactionBase show(Fragment fragment);
    public abstract FragmentTransactionBase hide(Fragment fragment);
    public abstract FragmentTransactionBase setCustomAnimations(int inAnim, int outAnim);
    public abstract FragmentTransactionBase replace(int resId, Fragment fragment);
    /**
     * Like replace, but also attaches a tag to the fragment.
     */
    public abstract FragmentTransactionBase replaceWithTag(int resId, Fragment fragment, String tag);
    public abstract FragmentTransactionBase remove(Fragment fragment);
    public abstract int commit();
    public abstract int commitAllowingStateLoss();
}
