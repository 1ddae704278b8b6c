/*
 * Holds the calendar item fragments in start-time order and tracks how each change moves the
 * visible index. syncItems merges a fresh task collection into the list by uid. It refreshes the
 * items it matches, drops unmatched ones through deleteItems, inserts the remaining upcoming tasks
 * with insertTask, and sorts only if the result is out of order. update refreshes every item,
 * derives the room status and the quick-booking flag, and prunes finished items. Each removal path
 * returns an adjusted current index and may call a CalendarActionCompletion that tells whether the
 * visible meeting was removed.
 */
package se.zenravan.bar;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.util.Log;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import se.zenravan.bar.BackgroundView.RoomStatus;
import se.zenravan.bar.backend.CalendarTask;
import se.zenravan.bar.backend.TaskStatus;
import se.zenravan.bar.listeners.CalendarItemFragmentListener;
import se.zenravan.bar.utility.CalendarHelper;

public class CalendarItems
{
    /**
     * Called after removals with true when the item at the caller's current index was among those
     * removed. deleteItems calls it synchronously, while fadeOutItemAndRemove calls it when the
     * fade animation ends.
     */
    public interface CalendarActionCompletion
    {
        public void onCompletion(boolean currentMeetingRemoved);
    }

    /**
     * Result of one update pass: the room status, whether quick booking is allowed, whether the
     * pager needs refreshing, and the visible index before and after pruning.
     */
    public class UpdateStatus
    {
        private boolean isQuickBookable = false;
        private RoomStatus roomStatus = RoomStatus.undefined;
        private boolean shouldUpdatePager = false;
        private int previousCurrentIndex = 0;
        private int currentIndex = 0;
        
        public void setQuickBookable( boolean isQuickBookable )
        {
            this.isQuickBookable = isQuickBookable;
        }
        
        public void setRoomStatus( RoomStatus roomStatus )
        {
            this.roomStatus = roomStatus;
        }
        
        public void setShouldUpdatePager( boolean shouldUpdatePager )
        {
            this.shouldUpdatePager = shouldUpdatePager;
        }

        public void setPreviousCurrentIndex( int previousCurrentIndex )
        {
            this.previousCurrentIndex = previousCurrentIndex;
        }
        
        /**
         * Shifts the old current index into previousCurrentIndex, so two calls leave the first
         * value as the previous index. update relies on this to record the index before pruning.
         */
        public void setCurrentIndex( int currentIndex )
        {
            this.previousCurrentIndex = this.currentIndex;
            this.currentIndex = currentIndex;
        }
        
        public boolean isQuickBookable()
        {
            return this.isQuickBookable;
        }
        
        public RoomStatus getRoomStatus()
        {
            return this.roomStatus;
        }
        
        public boolean shouldUpdatePager()
        {
            return this.shouldUpdatePager;
        }

        public int getPreviousCurrentIndex()
        {
            return this.previousCurrentIndex;
        }
        
        public int getCurrentIndex()
        {
            return this.currentIndex;
        }
    }
    
    /**
     * Result of one syncItems pass: the index passed in, the index after removals, insertions and
     * sorting, whether the list changed, and whether the visible item was dropped.
     */
    public class SyncStatus
    {
        private int previousIndex = 0;
        private int currentIndex = 0;
        private boolean listModified = false;
        private boolean wasCurrentMeetingRemoved = false;
        
        public void setPreviousIndex( int previousIndex )
        {
            this.previousIndex = previousIndex;
        }
        
        public void setCurrentIndex( int currentIndex )
        {
            this.currentIndex = currentIndex;
        }
        
        public void setListModified( boolean listModified )
        {
            this.listModified = listModified;
        }
        
        public void setCurrentMeetingWasRemoved( boolean wasCurrentMeetingRemoved )
        {
            this.wasCurrentMeetingRemoved = wasCurrentMeetingRemoved;
        }
        
        public int getPreviousIndex()
        {
            return this.previousIndex;
        }
        
        public int getCurrentIndex()
        {
            return this.currentIndex;
        }
        
        public boolean getListModified()
        {
            return this.listModified;
        }
        
        public boolean wasCurrentMeetingRemoved()
        {
            return this.wasCurrentMeetingRemoved;
        }
    }

    /**
     * Kept in non-decreasing task start order by insertTask and sort; positions here are the pager
     * indices used by every method.
     */
    private List<CalendarItemFragment> items;
    
    /**
     * Orders fragments by task start date, earliest first.
     */
    public class CalendarFragmentComparator implements Comparator<CalendarItemFragment>
    {
        public int compare( CalendarItemFragment left, CalendarItemFragment right )
        {
            long diff = left.getTask().getStartDate() - right.getTask().getStartDate();
            // Returns the sign rather than casting the long difference to int, because narrowing a
            // large difference could flip its sign.
            return (diff == 0 ? 0 : (diff < 0 ? -1 : 1));
        }
    }

    public CalendarItems()
    {
        this.items = new LinkedList<CalendarItemFragment>();
    }
  
    public boolean isEmpty()
    {
        return this.items.isEmpty();
    }

    public void clear()
    {
        this.items.clear();
    }
        
    /**
     * Returns the position the new fragment was added at. A task whose start equals an existing
     * one goes after it, because the scan stops only on a strictly later start. For example, with
     * starts 9, 10, 11, inserting 10 stops the scan at index 2, so the task goes in at 2.
     */
    public int insertTask( CalendarTask task, CalendarItemFragmentListener listener )
    {
        int insertIndex = 0;
        // Items with a null task are passed over; if no later start is found, the loop ends at
        // size and the task is appended.
        for(insertIndex = 0; insertIndex < this.items.size(); ++insertIndex)
        {
            CalendarTask itemTask = this.items.get(insertIndex).getTask();
            if(itemTask != null && itemTask.getStartDate() > task.getStartDate())
                break;
        }
        CalendarItemFragment newItem = new CalendarItemFragment();
        newItem.setTask(task);
        newItem.setListener(listener);
        if (this.items.isEmpty() == true)
            this.items.add(newItem);
        else
        {
            if(insertIndex > 0)
                insertIndex = insertIndex % (this.items.size()+ 1);
            this.items.add(insertIndex, newItem);
        }
        return insertIndex;
    }
    
    /**
     * Replaces the task on the fragment whose uid matches. It uses the given item when its uid
     * matches, otherwise the first list item that matches, and changes nothing if none does. The
     * given item must already hold a non-null task.
     */
    public void updateTask( CalendarItemFragment item, CalendarTask task )
    {
        if (item.getTask().getUid().equals(task.getUid()) == false)
        {
            for (CalendarItemFragment itemView : this.items)
            {
                CalendarTask itemTask = itemView.getTask();
                if (itemTask != null && itemTask.getUid().equals(task.getUid()))
                {
                    itemView.setTask(task);
                    break;
                }
            }
        }
        else
        {
            item.setTask(task);
        }
    }
    
    /**
     * Refreshes every item and decides room and booking state in a single pass. Finished items are
     * collected during the loop and removed afterwards through deleteItems, so the list is not
     * changed while being iterated.
     */
    public UpdateStatus update( int currentVisibleItem, CalendarActionCompletion removalCompletion )
    {
        UpdateStatus updateStatus = new UpdateStatus();
        // Stores the incoming index first so that the later call records it as the previous index.
        updateStatus.setCurrentIndex(currentVisibleItem);
        boolean quickBookable = true;
        ArrayList<CalendarItemFragment> itemsToRemove = new ArrayList<CalendarItemFragment>(); 
        // The room starts as available only once the calendar is initialised; otherwise it stays
        // undefined unless an item is occupied.
        if(CalendarHelper.isCalendarInitDone() == true)
            updateStatus.setRoomStatus(RoomStatus.available);
        else
            updateStatus.setRoomStatus(RoomStatus.undefined);
        int i = 0;
        for (Iterator<CalendarItemFragment> itr = this.items.iterator(); itr.hasNext();)
        {
            CalendarItemFragment itemView = itr.next();            
            itemView.update();

            // Occupied is sticky: once any item is occupied the room stays occupied for the rest
            // of the loop. Before calendar init is done, a free room stays undefined.
            if(updateStatus.getRoomStatus() == RoomStatus.occupied || itemView.isOccupied() == true)
                updateStatus.setRoomStatus(RoomStatus.occupied);
            else if(updateStatus.getRoomStatus() != RoomStatus.undefined)
                updateStatus.setRoomStatus(RoomStatus.available);
           
            TaskStatus status = itemView.getTask().getStatus();
            // A hidden item at the visible position means the pager is showing something stale.
            if (itemView.isVisible() == false && i == currentVisibleItem)
                updateStatus.setShouldUpdatePager(true);  
            if (status == TaskStatus.Next || status == TaskStatus.LaterToday)
            {
                // Quick booking stays allowed only while every Next or LaterToday item starts more
                // than 60 seconds from now; one failure clears it for the rest of the loop.
                if (quickBookable == true && itemView.getTask().getSecondsToStart() > 60) // Meetings must have at least one minute between to permit quick booking. 
                    quickBookable = true;
                else
                    quickBookable = false;
            }
            else if (status == TaskStatus.HasBeen || status == TaskStatus.Invalid)
                 itemsToRemove.add(itemView);
            ++i;
        }
        // Quick booking also needs the final room status to be available, so an occupied or
        // undefined room disables it.
        if (quickBookable == true && updateStatus.getRoomStatus() == RoomStatus.available)
            quickBookable = true;
        else
            quickBookable = false;
        updateStatus.setQuickBookable(quickBookable);
        // Removes the HasBeen and Invalid items and stores the index corrected for them.
        updateStatus.setCurrentIndex(deleteItems(currentVisibleItem, itemsToRemove, removalCompletion));
        return updateStatus;
    }
    
    public int indexOf( CalendarItemFragment item )
    {
        return this.items.indexOf(item);
    }
    
    /**
     * Returns the item after the given one, or null for the last item or an empty list. If the
     * item is not in the list, indexOf gives -1, so the first item is returned.
     */
    public CalendarItemFragment getNextItem( CalendarItemFragment item )
    {
        if (this.items.isEmpty() == false)
        {
            int index = this.items.indexOf(item) + 1;
            if (index < this.items.size())
                return this.items.get(index);
        }
        return null;
    }
    
    /**
     * Wraps the index modulo the size; with three items, index 4 gives item 1. The index must not
     * be negative.
     */
    public CalendarItemFragment getItem( int index )
    {
        return (this.items.isEmpty() == true) ? null : this.items.get(index % this.items.size());
    }
    
    public int getNumberOfItems()
    {
        return this.items.size();
    }
    
    public void expandAll()
    {
        for (CalendarItemFragment item : this.items)
            item.expand();
    }
    
    /**
     * Passes false for the first item and true for every later one.
     */
    public void collapseAll()
    {
        int i = 0;
        for (CalendarItemFragment item : this.items)
        {
            item.collapse(i != 0);
            ++i;
        }
    }
    
    // Returns the fragment holding the given task, or null if no fragment holds it.
    private CalendarItemFragment getCorrectFragment( CalendarItemFragment item, CalendarTask task )
    {
        // Takes the given item when it already holds this uid, otherwise scans the list. Every
        // listed item must hold a non-null task.
        if (item.getTask().getUid().equals(task.getUid()) == false)
        {
            CalendarItemFragment found = null;
            for (CalendarItemFragment itemView : this.items)
                if (itemView.getTask().getUid().equals(task.getUid()))
                {
                    found = itemView;
                    break;
                }
            item = found;
        }
        return item;
    }
    
    /**
     * True when start dates never decrease; the scan stops at the first pair out of order. Empty
     * and single-item lists count as sorted.
     */
    public boolean isSorted()
    {
        CalendarItemFragment preItem = null;
        boolean isSorted = true;
        for (CalendarItemFragment item : items)
        {
            if (preItem != null)
            {
                if (preItem.getTask().getStartDate() > item.getTask().getStartDate())
                {
                    isSorted = false;
                    break;
                }
            }
            preItem = item;
        }
        return isSorted;
    }
    
    /**
     * Collections.sort is stable, so items with equal start dates keep their relative order.
     */
    public void sort()
    {
        Collections.sort(this.items, new CalendarFragmentComparator());
    }
    
    /**
     * Resolves the fragment holding the task, then fades it out. The returned index is already
     * adjusted although the item leaves the list only when the animation ends. Nothing happens if
     * no fragment holds the task.
     */
    public int deleteItem( int currentIndex, CalendarItemFragment item, CalendarTask task, CalendarActionCompletion action )
    {
        return fadeOutItemAndRemove(currentIndex, getCorrectFragment(item, task), action);
    }
    
    /**
     * Removes the given items at once and returns the current index shifted back by one for each
     * removed item at or before it. For example, with current index 3 and items at 1 and 3
     * removed, the result is 1. The current meeting is looked up before removal, with the same
     * wrap-around as getItem.
     */
    public int deleteItems(int currentIndex, List<CalendarItemFragment> itemsToRemove, CalendarActionCompletion action)
    {
        CalendarItemFragment currentMeeting = getItem(currentIndex);
        boolean currentMeetingRemoved = itemsToRemove.contains(currentMeeting);
        int newCurrentIndex = currentIndex;
        for (CalendarItemFragment item : itemsToRemove)
        {
            int itemToBeRemoved = this.items.indexOf(item);
            if (itemToBeRemoved <= currentIndex)
                --newCurrentIndex;
        }
        // Removed only once every index is counted, and reported once for the whole pass.
        this.items.removeAll(itemsToRemove);
        if (action != null && !itemsToRemove.isEmpty())
            action.onCompletion(currentMeetingRemoved);
        return newCurrentIndex;
    }
    
    /**
     * Brings the list in line with tasks, which must support removal through its iterator, because
     * matched tasks are removed from the caller's collection. Once the first loop ends, tasks
     * holds only the unmatched tasks, and these are the candidates for insertion. Each existing
     * item must hold a non-null task.
     */
    public SyncStatus syncItems(int currentVisibleIndex, Collection<CalendarTask> tasks,
            CalendarActionCompletion removalCompletion, CalendarItemFragmentListener listener)
    {
        SyncStatus syncStatus = new SyncStatus();
        syncStatus.setPreviousIndex(currentVisibleIndex);
        ArrayList<CalendarItemFragment> itemsToRemove = new ArrayList<CalendarItemFragment>(); 

        // Remove all that isn't in the list and update existing tasks.
        for (Iterator<CalendarItemFragment> itr = items.iterator(); itr.hasNext();)
        {
            CalendarItemFragment item = itr.next();
            CalendarTask itemTask = item.getTask();
            boolean foundItem = false;
            for (Iterator<CalendarTask> taskItr = tasks.iterator(); taskItr.hasNext();)
            {
                CalendarTask task = taskItr.next();
                // Matching is by uid only; a match replaces the item's task with the new one, so
                // changes to title, times or status are picked up.
                if (itemTask.getUid().equals(task.getUid()))
                {
                    item.setTask(task);
                    foundItem = true;
                    taskItr.remove();
                    break;
                }
            }
            if (foundItem == false)
            {
                itemsToRemove.add(item);
                // OR-ed with the earlier value so one hit stays recorded. The list is unchanged
                // during this loop, so indexOf still gives the index the caller sees.
                syncStatus.setCurrentMeetingWasRemoved(currentVisibleIndex == items.indexOf(item) || syncStatus.wasCurrentMeetingRemoved());
                syncStatus.setListModified(true);
            }
        }
        // Removes the items first so that the later insert positions are counted against the
        // shortened list.
        int newCurrentIndex = deleteItems(currentVisibleIndex, itemsToRemove, removalCompletion);
        
        // Insert new tasks
        for (CalendarTask newTask : tasks)
        {
            TaskStatus status = newTask.getStatus();
            // Only in-progress and upcoming tasks are added; new tasks with any other status are
            // dropped.
            if(status == TaskStatus.InProgress || status == TaskStatus.LaterToday || status == TaskStatus.Next)
            {
                int insertIndex = insertTask(newTask, listener);
                Log.d("BOOKAROOM","syncTasks inserted task " + newTask.getTitle() + " at index: " + insertIndex);
                // An insert at or before the current position pushes the visible item one place
                // right, so the index follows it. For example, current 2 and an insert at 1 gives
                // 3. When the list held nothing before the insert, its size is now 1 and the index
                // is left alone.
                if(this.getNumberOfItems() > 1 && insertIndex <= newCurrentIndex)
                {
                    ++newCurrentIndex;
                    Log.d("BOOKAROOM","syncTasks Will advance current index to: " + newCurrentIndex);
                }
                syncStatus.setListModified(true);
            }
        }
        syncStatus.setCurrentIndex(newCurrentIndex);
        // insertTask already places tasks by start time, so sorting only runs when refreshed tasks
        // have changed start dates.
        if (isSorted() == false)
        {
            sort();
            syncStatus.setListModified(true);
        }
        return syncStatus;
    }

    // returns current index
    private int fadeOutItemAndRemove(int currentVisibleIndex, CalendarItemFragment item, final CalendarActionCompletion action)
    {
        // A null item leaves the index unchanged and no callback is made.
        if(item != null)
        {
            // Taken before the animation starts, since the list may change before it ends.
            final int removedItemIndex = this.items.indexOf(item);
            final boolean isCurrentItem = removedItemIndex == currentVisibleIndex;

            // Fades the item's view from its current alpha to 0 over 200 ms.
            ObjectAnimator fadeOutAni = ObjectAnimator.ofFloat( item.getView(), "alpha", item.getView().getAlpha(), 0 );
            fadeOutAni.setDuration(200);
            fadeOutAni.addListener(new Animator.AnimatorListener()
            {
                public void onAnimationStart( Animator animation )
                {
                }
                public void onAnimationRepeat( Animator animation )
                {
                }
                // Removes the item from the list and calls the completion, passing whether it was
                // the visible one. Android also runs this after a cancel, so a cancelled fade
                // still removes the item.
                public void onAnimationEnd( Animator animation )
                {
                    CalendarItems.this.items.remove(item);
                    if (action != null)
                        action.onCompletion(isCurrentItem);
                }
                public void onAnimationCancel( Animator animation )
                {
                }
            });
            fadeOutAni.start();
            
            // The returned index is adjusted now, ahead of the deferred removal. For example, with
            // the visible index 2 and the item at 1, the result is 1.
            if(currentVisibleIndex >= removedItemIndex)
                --currentVisibleIndex;
        }
        return currentVisibleIndex;
    }
}
