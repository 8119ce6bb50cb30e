/*
 * Recreates FragmentTabHost saved state from a parcel and allocates arrays of it, so the system
 * can restore the tab host's state.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.app.FragmentTabHost;

public final class TabHostStateCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        return new FragmentTabHost.SavedState(parcel, (byte)0);
    }

    @Override
    public final Object[] newArray(int size) {
        return new FragmentTabHost.SavedState[size];
    }
}
