package se.zenravan.bar.listeners;

import se.zenravan.bar.backend.Error;

/**
 * Callbacks from the calendar view for user actions, quick book state, and init and sync results.
 */
public interface CalendarViewListener {
	/**
	 * On user pressed the calendar item.
	 */
	public void onCalendarClick();
	
	/**
	 * on return to the calendar manager can be used to update the
	 * widgets or the view.
	 */
	public void onCollapse();

	/**
	 * on quickbook enabled
	 */
	public void onQuickBookEnabled();
	
	/**
	 * on quickbook disabled
	 */
	public void onQuickBookDisabled();

	/**
	 * On init successful completion.
	 */
	public void onCalendarInitCompletion();

	/**
	 * On init failure.
	 */
	public void onCalendarInitFailure(Error error);

	/**
	 * On sync success.
	 */
	public void onCalendarSyncSuccess();

	/**
	 * On sync failure.
	 */
	public void onCalendarSyncFailure(Error error);
}
