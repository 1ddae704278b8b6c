package se.zenravan.bar.listeners;

import se.zenravan.bar.CalendarItemFragment;
import se.zenravan.bar.backend.CalendarTask;

/**
 * Callbacks between calendar item fragments and the code that manages them.
 */
public interface CalendarItemFragmentListener {
	/**
	 * On user pressed the calendar item.
	 */
	public void onCalendarItemClick();

	/**
	 * on item moved to manager it can be used for interactions between items
	 * for example updating other items.
	 */
	public void onCalendarItemUpdated(CalendarItemFragment item, CalendarTask task);
	
	/**
	 * on item deleted, to be able to update other items for inboard positioning.
	 * @param item
	 */
	public void onCalendarItemDeleted(CalendarItemFragment item, CalendarTask task);

	/**
	 * on request a new calendar view to be shown.
	 */
	public CalendarItemFragment getNextCalendarItem(CalendarItemFragment from);

	/**
	 * is first calendar item.
	 */
	public boolean isFirst(CalendarItemFragment item);

	/**
	 * if the device does not have a room calendar it is seen as collapsed.
	 */
	public boolean isCollapsed();
}
