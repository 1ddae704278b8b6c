/*
 * Base for the button states. Subclasses do their view work in run and finish and then call
 * setRunning or setRemoved, which record a flag and notify the single ButtonStateListener. That
 * listener has to be set through setListener before either call. A positive delay postpones only
 * the running notification, through an android.os.Handler.
 */
package se.zenravan.bar.buttons;

import android.os.Handler;

import java.security.InvalidParameterException;

public abstract class ButtonState {
	
	private ButtonStateListener listener;
	private boolean animate;
	private boolean isRunning = false;
	private boolean isRemoved = false;
	private int delayTime;
	private Handler delayedHandler = null;
	
	public interface ButtonStateListener {
		public void onIsRunning();
		public void onIsRemoved();
	}
	
	public ButtonState(boolean _animate) {
		this(_animate, 0);
	}
	
	public ButtonState(boolean _animate, int _delay) {
		this.animate = _animate;	
		delayTime = _delay;
	}
		
	protected abstract boolean isStable();
	protected abstract void run(CollapsibleButton _main);
	protected abstract void finish(CollapsibleButton _main);
	protected abstract void handleClick(CollapsibleButton _main);
	
	@Override
	public abstract String toString();
	
	protected boolean shallAnimate() {
		return false;
	}
	
	protected void setAnimate(boolean _animate) {
		this.animate = _animate;
	}
	
	protected boolean isDelayed() {
		return delayTime > 0;
	}
	
	protected int delayTime() {
		return delayTime;
	}
	
	protected void setRunning() {
		if (isDelayed()) {
			// A Handler built with no arguments posts to the Looper of the thread calling
			// setRunning, so that thread needs a Looper; the flag is set and the listener called
			// delayTime milliseconds later.
			delayedHandler = new Handler();
			delayedHandler.postDelayed(new Runnable() {
				
				@Override
				public void run() {
					isRunning = true;
					listener.onIsRunning();
				}
			}, delayTime);
		} else {
			this.isRunning = true;
			listener.onIsRunning();
		}

	}
	
	protected void setRemoved() {
		this.isRemoved = true;
		listener.onIsRemoved();
	}
	
	protected boolean isRunning() {
		return this.isRunning;
	}
	
	protected boolean isRemoved() {
		return this.isRemoved;
	}
	
	protected void setListener(ButtonStateListener _listener) {
		this.listener = _listener;
		if (_listener == null) {
			throw new InvalidParameterException("ButtonStateListener can not be null.");
		}
	}
	
}
