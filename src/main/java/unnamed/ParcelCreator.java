/*
 * Declares creating objects from a Parcel with a class loader, and sized arrays.
 */
package unnamed;

import android.os.Parcel;

public abstract interface ParcelCreator {
	public abstract Object createFromParcel(Parcel parcel,
			ClassLoader classLoader);

	public abstract Object[] newArray(int size);
}
