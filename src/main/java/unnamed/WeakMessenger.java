/*
 * Wraps a WeakRefHandler so callers post, delay and cancel messages through one object, with
 * delivery going to an owner that the handler holds only weakly. The owner is either this
 * instance, whose onMessage subclasses override, or a MessageTarget passed in. Each constructor
 * sets the owner before building the handler, because the handler captures it.
 */
package unnamed;

import android.os.Looper;
import android.os.Message;

public class WeakMessenger implements MessageTarget {
	public final WeakRefHandler handler;
	private final MessageTarget owner;
	
	/**
	 * Binds to the calling thread's Looper, so it must be constructed on a thread that has one.
	 */
	public WeakMessenger() {
		this.owner=this;
		this.handler = new WeakRefHandler(owner);
	}

	/**
	 * The given target's own isActive decides delivery; this object's isActive is not consulted.
	 */
	public WeakMessenger(MessageTarget target) {
		this.owner=target;
		this.handler = new WeakRefHandler(owner);
	}
	
	public WeakMessenger(Looper looper) {
		this.owner=this;
		this.handler = new WeakRefHandler(looper, owner);
	}

	public final Message obtainMessage(int what, int arg1, int arg2) {
		return handler.obtainMessage(what, arg1, arg2);
	}

	public final boolean sendMessage(Message message) {
		return handler.sendMessage(message);
	}

	public final boolean sendMessageDelayed(Message message, long delay) {
		return handler.sendMessageDelayed(message, delay);
	}

	public final boolean sendEmptyMessage(int what) {
		return handler.sendEmptyMessage(what);
	}

	/**
	 * Sends what 0 carrying the owner as obj, so onMessage can recognize it by what and obj.
	 */
	public final boolean postSelfDelayed(long delay) {
		Message message = Message.obtain(handler, 0, owner);
		return handler.sendMessageDelayed(message, delay);
	}
	
	public final boolean postEmptyDelayed(int what, long delay) {
		return handler.sendEmptyMessageDelayed(what, delay);
	}

	public final void cancelMessages(int what) {
		handler.removeMessages(what);
	}

	/**
	 * A null token removes every pending message and callback on this handler.
	 */
	public final void cancelAll() {
		handler.removeCallbacksAndMessages(null);
	}

	public final boolean hasMessages(int what) {
		return handler.hasMessages(what);
	}

	public final Message obtainMessageWithArg(int what, int arg1, Object obj) {
		return handler.obtainMessage(what, arg1, 0, obj);
	}
	
	public final Message obtainMessageWithObj(int what, Object obj) {
		return handler.obtainMessage(what, obj);
	}

	@Override
	public void onMessage(Message message) {
	}

	/**
	 * Always true and final, so a messenger that owns itself receives every message for as long as
	 * it stays reachable.
	 */
	@Override
	public final boolean isActive() {
		return true;
	}

}
