/*
 * Keeps the main button visible but disabled, and a click shows an error message instead of
 * acting. The message is the one given to the constructor or, when that is null, the button's own
 * text from getInActiveStr. run gives the button its inactive look and reports running, possibly
 * after the delay passed to ButtonState. finish hides the button and reports removal.
 */
package se.zenravan.bar.buttons;

import android.animation.Animator;
import android.animation.Animator.AnimatorListener;
import android.view.View;

public class ButtonInActiveState extends ButtonState {

	/**
	 * Optional click message; null means the text is taken from getInActiveStr each time the
	 * button is clicked.
	 */
	private String message;
	
	public ButtonInActiveState(boolean _animate) {
		this(_animate, 0);
	}
	
	/**
	 * For example, new ButtonInActiveState(true, 500) has no message and delays the running
	 * notification by 500 ms.
	 */
	public ButtonInActiveState(boolean _animate, int _delay) {
		this(null, _animate, _delay);
	}
	
	public ButtonInActiveState(String _msg, boolean _animate) {
		this(_msg, _animate, 0);
	}
	
	public ButtonInActiveState(String _msg, boolean _animate, int _delay) {
		super(_animate, _delay);
		this.message = _msg;
	}
	
	@Override
	protected boolean isStable() {
		return true;
	}
	
	@Override
	protected void run(CollapsibleButton _main) {
		final DeactivatableButton _mainButton = _main.getMainButton();
		if (shallAnimate()) {
			_main.setViewInActiveAnimated(_mainButton, new AnimatorListener() {
				@Override
				public void onAnimationStart(Animator animation) {
					// Disabling at the start blocks clicks during the transition, and VISIBLE
					// makes sure the button can be seen while its look changes.
					_mainButton.setEnabled(false);
					_mainButton.setVisibility(View.VISIBLE);
				}
				@Override
				public void onAnimationRepeat(Animator animation) { } 
				@Override
				public void onAnimationEnd(Animator animation) {
					setRunning();
				}
				@Override
				public void onAnimationCancel(Animator animation) { }
			});
		} else {
			_main.setViewInActive(_mainButton);
			setRunning();
		}
		
	}

	@Override
	protected void finish(CollapsibleButton _main) {		
		final DeactivatableButton _mainButton = _main.getMainButton();
		if (shallAnimate()) {
			_main.hideViewAnimated(_mainButton, new AnimatorListener() {
				@Override
				public void onAnimationStart(Animator animation) { 
					_mainButton.setEnabled(false);	
				}				
				@Override
				public void onAnimationRepeat(Animator animation) { } 
				@Override
				public void onAnimationEnd(Animator animation) {
					_mainButton.setAlpha(0.0f);
					_mainButton.setVisibility(View.INVISIBLE);
					setRemoved();
				}
				@Override
				public void onAnimationCancel(Animator animation) { }
			});
		} else {
			_main.hideView(_mainButton);
			setRemoved();
		}	
	}

	@Override
	protected void handleClick(CollapsibleButton _main) {
		if (message != null) {
			_main.showErrorMessage(message, this, true);
		} else {
			_main.showErrorMessage(_main.getInActiveStr(), this, true);
		}
	}

	@Override
	public String toString() {
		return "ButtonInActiveState";
	}

	
	
	
}
