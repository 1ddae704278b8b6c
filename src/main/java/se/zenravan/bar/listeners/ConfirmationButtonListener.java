/*
 * Declares callbacks for confirming, cancelling and enabling a confirmation action.
 */
package se.zenravan.bar.listeners;

public interface ConfirmationButtonListener {
	/**
	 * On tap.
	 */
	public void onConfirmationConfirm();
	
	public void onConfirmationCancel();
	
	public void onEnabled();
}
