/*
 * Parcelable creator that rebuilds CirclePageIndicator.SavedState from a Parcel and allocates
 * arrays of it, as Android's state restoring requires.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.baidu.video.ui.widget.CirclePageIndicator;

public final class SavedStateCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel source) {
        return new CirclePageIndicator.SavedState(source, (byte)0);
    }

    @Override
    public final Object[] newArray(int size) {
        return new CirclePageIndicator.SavedState[size];
    }
}
