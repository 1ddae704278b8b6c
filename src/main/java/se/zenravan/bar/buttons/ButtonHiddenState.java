/*
 * Keeps the main button hidden and ignores clicks. run hides the main button and reports running,
 * and in the animated branch it disables the button as the animation starts.
 */
package se.zenravan.bar.buttons;

import android.animation.Animator;
import android.animation.Animator.AnimatorListener;
import android.view.View;

public class ButtonHiddenState extends ButtonState {
	
	public ButtonHiddenState(boolean _animate) {
		super(_animate);
	}
	
	@Override
	protected boolean isStable() {
		return true;
	}
	
	@Override
	protected void run(CollapsibleButton _main) {	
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
					_mainButton.setVisibility(View.INVISIBLE);
					_mainButton.setAlpha(0.0f);
					setRunning();
				}
				
				@Override
				public void onAnimationCancel(Animator animation) { }
			});
		} else {
			_main.hideView(_mainButton);
			setRunning();
		}
	}

	@Override
	protected void finish(CollapsibleButton _main) {
		setRemoved();
	}

	@Override
	protected void handleClick(CollapsibleButton _main) {  }

	@Override
	public String toString() {
		return "ButtonHiddenState";
	}
	
	
	
}
