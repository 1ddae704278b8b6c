/*
 * Shows the loading container over the button and ignores clicks; the main button itself is not
 * touched. run makes the container visible and reports running, and finish hides it and reports
 * removal. isStable returns false here, unlike the active, hidden and inactive states. The delay,
 * 0 by default, only postpones the running notification.
 */
package se.zenravan.bar.buttons;

import android.animation.Animator;
import android.animation.Animator.AnimatorListener;
import android.view.View;
import android.view.ViewGroup;

public class ButtonLoadingState extends ButtonState {
	
	public ButtonLoadingState(boolean _animate) {
		this(_animate, 0);
	}
	
	public ButtonLoadingState(boolean _animate, int _delay) {
		super(_animate, _delay);
	}
	
	@Override
	protected boolean isStable() {
		return false;
	}
	
	@Override
	protected void run(CollapsibleButton _main) {
		final ViewGroup _loadingContainer = _main.getLoadingContainer();
		if (shallAnimate()) {
			_main.showViewAnimated(_loadingContainer, new AnimatorListener() {
				@Override
				public void onAnimationStart(Animator animation) { 
					// The container is made VISIBLE as the animation starts, since an invisible
					// view would not show the animated change.
					_loadingContainer.setVisibility(View.VISIBLE);
				}				
				@Override
				public void onAnimationRepeat(Animator animation) { } 				
				@Override
				public void onAnimationEnd(Animator animation) {
					_loadingContainer.setAlpha(1.0f);
					setRunning();
				}				
				@Override
				public void onAnimationCancel(Animator animation) { }
			});
		} else {
			_main.showView(_loadingContainer);
			setRunning();
		}
	}

	@Override
	protected void finish(CollapsibleButton _main) {
		final ViewGroup _loadingContainer = _main.getLoadingContainer();
		if (shallAnimate()) {
			_main.hideViewAnimated(_loadingContainer, new AnimatorListener() {
				@Override
				public void onAnimationStart(Animator animation) { }
				@Override
				public void onAnimationRepeat(Animator animation) { } 
				@Override
				public void onAnimationEnd(Animator animation) { 
					// INVISIBLE keeps the container's layout space but stops drawing it once the
					// hide animation has ended.
					_loadingContainer.setVisibility(View.INVISIBLE);
					setRemoved();
				}
				@Override
				public void onAnimationCancel(Animator animation) { }
			});
		} else {
			_main.hideView(_loadingContainer);
			setRemoved();
		}
	}

	@Override
	protected void handleClick(CollapsibleButton _main) {  }

	@Override
	public String toString() {
		return "ButtonLoadingState";
	}
	

	
}
