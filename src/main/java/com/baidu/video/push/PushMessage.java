package com.baidu.video.push;

/**
 * A message that came through push: its body holds the text.
 */
public class PushMessage {
	private final Body body;

	public PushMessage(String text) {
		body = new Body(text);
	}

	public Body getBody() {
		return body;
	}

	/** The body of a push message. */
	public static class Body {
		private final String text;

		Body(String text) {
			this.text = text;
		}

		public String getText() {
			return text;
		}
	}
}
