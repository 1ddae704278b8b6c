/*
 * Adapts Android's Animation.AnimationListener by forwarding each of its three callbacks, with the
 * same Animation argument, to a matching abstract method that subclasses implement: onAniStart,
 * onAniRepeat and onAniEnd.
 */
package se.zenravan.bar.listeners;

import android.view.animation.Animation;

public abstract class BARAnimationListener implements Animation.AnimationListener {

	@Override
	public void onAnimationEnd(Animation ani) {
		this.onAniEnd(ani);

	}

	@Override
	public void onAnimationRepeat(Animation ani) {
		this.onAniRepeat(ani);

	}

	@Override
	public void onAnimationStart(Animation ani) {
		this.onAniStart(ani);

	}

	public abstract void onAniEnd(Animation ani);

	public abstract void onAniRepeat(Animation ani);

	public abstract void onAniStart(Animation ani);

}
