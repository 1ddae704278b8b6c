package se.zenravan.bar.listeners;

/**
 * Callbacks for an editable numeric value; the message and visibility are derived from the current
 * value.
 */
public interface EditButtonListener {
	
	/**
	 * Should return a message to be used for the item.
	 * @param value the current value
	 * @return the message.
	 */
	public String createMessage(int value);
	
	/**
	 * Should return if the message should be visible.
	 * @param value the current value
	 * @return whether the message should be visible.
	 */
	public boolean shouldMessageBeVisible(int value);
	
	/**
	 * Will be called when the value changed.
	 * @param value
	 * @return
	 */
	public int valueChanged(int value);
	/**
	 * on edit confirmed.
	 */
	public void onEditConfirmation(int value);
	
	/**
	 * on edit cancelled.
	 */
	public void onEditCancelation(int value);
	
	/**
	 * on edit enabled.
	 */
	public void onEnabled();
}
