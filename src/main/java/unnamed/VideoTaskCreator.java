/*
 * Parcelable creator that rebuilds a VideoTask from a parcel and allocates VideoTask arrays of the
 * requested size.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.baidu.video.download.task.VideoTask;

public final class VideoTaskCreator implements Parcelable.Creator {

    @Override
    public final Object createFromParcel(Parcel in) {
        return new VideoTask(in, (byte) 0);
    }

    @Override
    public final Object[] newArray(int size) {
        return new VideoTask[size];
    }

}
