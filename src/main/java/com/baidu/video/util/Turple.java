package com.baidu.video.util;

/**
 * A pair of values (a screen's width and height, a title and its url).
 */
public class Turple<F, S> {
	private final F first;
	private final S second;

	public Turple(F first, S second) {
		this.first = first;
		this.second = second;
	}

	public F getFirst() {
		return first;
	}

	public S getSecond() {
		return second;
	}
}
