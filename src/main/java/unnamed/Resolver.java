package unnamed;

/**
 * Resolves the play source of an item without a url. Known resolution formats pick the url
 * (SniffListener.onSniffNeeded); otherwise the item's page goes to the SourceResolver, whose answer
 * comes back as onSniffed (an empty url when none was found); a page that is an mp4 file is its own
 * source. Runs on the caller's background thread.
 */
public final class Resolver implements SnifferCallback2 {
	private final SniffListener listener;

	public Resolver(SniffListener listener) {
		this.listener = listener;
	}

	public final void resolve(PlayData playData) {
		if (HttpUtils.isMp4Url(playData.refer)) {
			// the page is the media file itself
			onResult(true, playData.refer);
			return;
		}
		if (!playData.formats.isEmpty()) {
			if (listener != null) {
				listener.onSniffNeeded();
			}
			return;
		}
		SourceResolver source = new SourceResolver();
		source.callback = this;
		source.resolve(playData.refer);
	}

	@Override
	public final void onResult(boolean success, String sourceUrl) {
		if (listener != null) {
			listener.onSniffed(success ? sourceUrl : "");
		}
	}

	/** A source resolution in flight is not interrupted; the controller may resolve its next item. */
	public final void stop() {
	}
}
