package com.baidu.video.model;

/**
 * A video watched at a hotspot: a() the bdhd link, b() when it was watched ("Y-M-D+h:m:s"), c() its name,
 * d() its duration in seconds, e() its site.
 */
public class NearbyVideoInfo {
	private String bdhd;
	private String currentTime;
	private String name;
	private int duration;
	private String site;

	public void setBdhd(String bdhd) {
		this.bdhd = bdhd;
	}

	public void setCurrentTime(String currentTime) {
		this.currentTime = currentTime;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setDuration(int duration) {
		this.duration = duration;
	}

	public void setSite(String site) {
		this.site = site;
	}

	public String a() {
		return bdhd;
	}

	public String b() {
		return currentTime;
	}

	public String c() {
		return name;
	}

	public int d() {
		return duration;
	}

	public String e() {
		return site;
	}
}
