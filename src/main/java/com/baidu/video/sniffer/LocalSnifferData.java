package com.baidu.video.sniffer;

import android.os.Parcel;
import android.os.Parcelable;

import unnamed.LocalSnifferDataCreator;

/**
 * The local sniffer's answer for one page: the page (refer) and the source found on it, or null.
 */
public class LocalSnifferData implements Parcelable {
	public static final Parcelable.Creator<LocalSnifferData> CREATOR = new LocalSnifferDataCreator();

	public String refer;
	public String result;

	public LocalSnifferData(String refer, String result) {
		this.refer = refer;
		this.result = result;
	}

	public LocalSnifferData(Parcel in) {
		refer = in.readString();
		result = in.readString();
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel out, int flags) {
		out.writeString(refer);
		out.writeString(result);
	}
}
