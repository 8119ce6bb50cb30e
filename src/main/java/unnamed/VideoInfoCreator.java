/*
 * Rebuilds VideoInfo objects from a Parcel through VideoInfo's Parcel constructor, and allocates
 * typed VideoInfo arrays.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.baidu.video.model.VideoInfo;

public final class VideoInfoCreator implements Parcelable.Creator<VideoInfo> {

    @Override
    public VideoInfo createFromParcel(Parcel in) {
        return new VideoInfo(in);
    }

    @Override
    public VideoInfo[] newArray(int size) {
        return new VideoInfo[size];
    }
}
