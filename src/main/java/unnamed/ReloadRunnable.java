package unnamed;

/**
 * Delivers an empty result to the request owner.
 */
final class ReloadRunnable implements Runnable {
	final RequestOwner owner;

	ReloadRunnable(RequestOwner owner) {
		this.owner = owner;
	}

	@Override
	public final void run() {
		owner.onResult("");
	}
}
