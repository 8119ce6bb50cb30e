/*
 * Rebuilds a FragmentManagerState from a Parcel and allocates typed arrays of the requested length
 * for unparcelling.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.app.FragmentManagerState;

public final class FragmentManagerStateCreator
  implements Parcelable.Creator
{
  @Override
  public final Object createFromParcel(Parcel paramParcel)
  {
    return new FragmentManagerState(paramParcel);
  }
  
  @Override
  public final Object[] newArray(int paramInt)
  {
    return new FragmentManagerState[paramInt];
  }
}
