/*
 * Parcelable.Creator that rebuilds a LocalSnifferData from a parcel through its Parcel constructor
 * and allocates typed arrays of the requested size.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.baidu.video.sniffer.LocalSnifferData;

public final class LocalSnifferDataCreator implements Parcelable.Creator<LocalSnifferData> {

    public LocalSnifferDataCreator() {
        super();
    }

    @Override
    public final LocalSnifferData createFromParcel(Parcel source) {
        return new LocalSnifferData(source);
    }

    @Override
    public final LocalSnifferData[] newArray(int size) {
        return new LocalSnifferData[size];
    }
}
