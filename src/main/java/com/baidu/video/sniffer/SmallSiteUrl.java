package com.baidu.video.sniffer;

import android.os.Parcel;
import android.os.Parcelable;

import com.baidu.video.util.Turple;

import java.util.ArrayList;
import java.util.List;

/**
 * What a sniff found on one page: the page, its title, the page that linked to it and the video
 * links, each a (refer, url) pair.
 */
public class SmallSiteUrl implements Parcelable {
	private String pageUrl = "";
	private String title = "";
	private String referUrl = "";
	private List<Turple<String, String>> urls = new ArrayList<Turple<String, String>>();

	public SmallSiteUrl() {
	}

	SmallSiteUrl(Parcel in) {
		pageUrl = in.readString();
		title = in.readString();
		referUrl = in.readString();
		for (int i = in.readInt(); i > 0; i--) {
			urls.add(new Turple<String, String>(in.readString(), in.readString()));
		}
	}

	public List<Turple<String, String>> getUrls() {
		return urls;
	}

	public List<Turple<String, String>> getVideoList() {
		return urls;
	}

	public void setUrls(List<Turple<String, String>> urls) {
		this.urls = urls;
	}

	/** The one link to play at once, or "" when there are none or several to pick from. */
	public String getUrl() {
		return urls.size() == 1 ? urls.get(0).getSecond() : "";
	}

	public String getReferUrl() {
		return referUrl;
	}

	public void setReferUrl(String referUrl) {
		this.referUrl = referUrl;
	}

	public String getPageUrl() {
		return pageUrl;
	}

	public void setPageUrl(String pageUrl) {
		this.pageUrl = pageUrl;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel out, int flags) {
		out.writeString(pageUrl);
		out.writeString(title);
		out.writeString(referUrl);
		out.writeInt(urls.size());
		for (Turple<String, String> t : urls) {
			out.writeString(t.getFirst());
			out.writeString(t.getSecond());
		}
	}

	public static final Parcelable.Creator<SmallSiteUrl> CREATOR = new Parcelable.Creator<SmallSiteUrl>() {
		@Override
		public SmallSiteUrl createFromParcel(Parcel in) {
			return new SmallSiteUrl(in);
		}

		@Override
		public SmallSiteUrl[] newArray(int size) {
			return new SmallSiteUrl[size];
		}
	};
}
