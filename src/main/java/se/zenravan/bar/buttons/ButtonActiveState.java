/*
 * Keeps the main button shown and usable, and a click on a collapsed button expands it and hides
 * the main button. run shows the main button and then reports running through setRunning. finish
 * first collapses an expanded button, then hides the main button and reports removal through
 * setRemoved. In the animated branch, each report waits for onAnimationEnd.
 */
package se.zenravan.bar.buttons;

import android.animation.Animator;
import android.animation.Animator.AnimatorListener;
import android.view.View;

public class ButtonActiveState extends ButtonState {

	public ButtonActiveState(boolean _animate) {
		super(_animate);
	}
	
	@Override
	protected boolean isStable() {
		return true;
	}
	
	@Override
	protected void run(final CollapsibleButton _main) {		
		final DeactivatableButton _mainButton = _main.getMainButton();
		if (shallAnimate()) {
			_main.showViewAnimated(_mainButton, new AnimatorListener() {
				@Override
				public void onAnimationStart(Animator animation) { 
					_mainButton.setVisibility(View.VISIBLE);
				}
				
				@Override
				public void onAnimationRepeat(Animator animation) { } 
				
				@Override
				public void onAnimationEnd(Animator animation) {
					_mainButton.setEnabled(true);
					_mainButton.setAlpha(1.0f);
					setRunning();
				}
				
				@Override
				public void onAnimationCancel(Animator animation) { }
			});
		} else {
			_main.showView(_mainButton);
			setRunning();
		}	
	}

	@Override
	protected void finish(final CollapsibleButton _main) {
		// Collapsing comes before hiding so an expanded button is closed along with the main
		// button, using the same animate choice.
		if (!_main.isCollapsed()) {
			_main.collapse(shallAnimate());
		}
		final DeactivatableButton _mainButton = _main.getMainButton();		
		if (shallAnimate()) {
			_main.hideViewAnimated(_mainButton, new AnimatorListener() {
				@Override
				public void onAnimationStart(Animator animation) { }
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
		// Clicks on an already expanded button do nothing here.
		if (_main.isCollapsed()) {
			_main.expand(true);
			final DeactivatableButton _mainButton = _main.getMainButton();
			_main.hideView(_mainButton, true);
        }
	}

	@Override
	public String toString() {
		return "ButtonActiveState";
	}


}
