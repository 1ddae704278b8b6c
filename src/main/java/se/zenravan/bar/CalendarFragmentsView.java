/*
 * Shows calendar meetings as swipeable pages, with arrows and edge fades for stepping between them
 * and a loading panel that covers the pager until the calendar is ready. CalendarHelper delivers
 * init progress, completion, sync and failure events to this view. Synced tasks go into
 * calendarItems, which the adapter reads for both the page count and each page's fragment.
 * update(deltaTime) drives CalendarHelper and calendarItems each tick and copies back the room
 * status and quick-book state. The isCollapsed flag is shared across these paths: it gates paging,
 * arrow visibility and the arrow and fade taps. Outcomes are reported to a CalendarViewListener
 * set through setListener.
 */
package se.zenravan.bar;

import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ActivableViewPager;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Date;

import se.zenravan.bar.ViewPager.PagerContainer;
import se.zenravan.bar.backend.CalendarTask;
import se.zenravan.bar.backend.CalendarTasks;
import se.zenravan.bar.listeners.CalendarItemFragmentListener;
import se.zenravan.bar.listeners.CalendarViewListener;
import se.zenravan.bar.utility.CalendarHelper;
import se.zenravan.bar.utility.FontManager;
import se.zenravan.bar.utility.ViewUtils;

public class CalendarFragmentsView extends RelativeLayout implements CalendarItemFragmentListener, CalendarHelper.CalendarCallback {

    /**
     * True while paging and the navigation arrows are allowed; expand() clears it and collapse()
     * sets it.
     */
    private boolean isCollapsed = true;
    /**
     * Copied from calendarItems on each update and reset to undefined by setLoading; this view
     * only exposes it through getRoomStatus.
     */
    private BackgroundView.RoomStatus roomStatus = BackgroundView.RoomStatus.undefined;
    /**
     * Starts true, so the listener hears nothing until an update first reports false.
     */
    private boolean isQuickBookable = true;
    /**
     * These flags cache what showArrows last applied, so hiding skips arrows already hidden.
     */
    private boolean isLeftArrowVisible = false;
    private boolean isRightArrowVisible = false;

    /**
     * The single source for the adapter's page count and fragments, and for the current-index
     * bookkeeping done in update, sync and delete.
     */
    private CalendarItems calendarItems = new CalendarItems();
    private CalendarViewListener listener;

    private PagerContainer pagerContainer;
    private LinearLayout calendarLoadingLayout;
    private TextView calendarLoadingStatusText;
    private CalendarFragmentPagerAdapter adapter;
    private ActivableViewPager pager;
    private ImageView leftArrow;
    private ImageView rightArrow;

    /**
     * The fade images also act as tap targets for paging, just like the arrows.
     */
    private ImageView leftFade;
    private ImageView rightFade;


    public CalendarFragmentsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflates calendar_view directly into this layout, so every findViewById below searches
        // that inflated tree.
        inflater.inflate(R.layout.calendar_view, this, true);

        pagerContainer = (PagerContainer) findViewById(R.id.pager_container);

        TextView calendarLoadingText = (TextView) findViewById(R.id.calendar_loading_text);
        calendarLoadingText.setTypeface(FontManager.GetHelveticaNeue());

        calendarLoadingLayout = (LinearLayout) findViewById(R.id.calendar_loading_layout);

        calendarLoadingStatusText = (TextView) calendarLoadingLayout.findViewById(R.id.calendar_status_text);
        calendarLoadingStatusText.setTypeface(FontManager.GetHelveticaNeue());

        leftArrow = (ImageView) findViewById(R.id.arrow_left);
        rightArrow = (ImageView) findViewById(R.id.arrow_right);

        leftFade = (ImageView) findViewById(R.id.left_fade );
        rightFade = (ImageView) findViewById(R.id.right_fade );

        leftArrow.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                goToPreviousMeeting();
            }
        });

        rightArrow.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                goToNextMeeting();
            }
        });

        leftFade.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                goToPreviousMeeting();
            }
        });

        rightFade.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                goToNextMeeting();
            }
        });

        pager = pagerContainer.getViewPager();

        // The context must be a FragmentActivity; any other context makes this cast throw and the
        // view cannot be built.
        adapter = new CalendarFragmentPagerAdapter(this, ((FragmentActivity)context).getSupportFragmentManager());
        pager.setAdapter(adapter);

        // Keep up to 3 pages on each side of the current one in memory.
        pager.setOffscreenPageLimit(3);

        // The distance (pixels) between the CalendarFragments
        pager.setPageMargin(120);
        pager.setClickable(true);
        // Lets pages draw beyond the pager's own bounds, so neighbouring pages can show beside the
        // current one.
        pager.setClipChildren(false);

        //Set listener for knowing when the main (currentPage) fragment is visible
        pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position,  float positionOffset, int positionOffsetPixels) {
                // positionOffset is exactly 0 only when the pager rests on a page, so the arrows
                // hide during a drag and are recomputed once the pager settles.
                showArrows(positionOffset == 0.0);
            }

            @Override public void onPageScrollStateChanged(int state) {}
            @Override public void onPageSelected(int position) {}
        });

        // Registered last, after all views and the adapter exist, because the init and sync
        // callbacks touch them.
        CalendarHelper.setCallback(this);
    }


    /**
     * If the calendar already exists, the init-completion steps run immediately: the listener is
     * notified and the pager replaces the loading panel. A false return means the caller must wait
     * for onCalendarInitCompletion.
     */
    public boolean checkCalendar(){
        if(CalendarHelper.isCalendarCreated()){
            calendarInitCompletion();
            return true;
        }
        return false;
    }


    /**
     * Taps are ignored while an item is expanded. On the first page the target would be -1, so
     * nothing happens.
     */
    public void goToPreviousMeeting() {
        final int previousPageIndex = pager.getCurrentItem() - 1;

        if (isCollapsed) {
            if (previousPageIndex >= 0) {
                goToMeeting(previousPageIndex, true);
            }
        }
    }


    /**
     * The upper bound comes from the adapter, which reports the same count as calendarItems.
     */
    public void goToNextMeeting() {
        final int nextPageIndex = pager.getCurrentItem() + 1;

        if (isCollapsed) {
            if (nextPageIndex < adapter.getCount()) {
                goToMeeting(nextPageIndex, true);
            }
        }
    }


    private void showFade(boolean show) {
        if(show == true) {
            ViewUtils.showView(leftFade);
            ViewUtils.showView(rightFade);
        }else{
            ViewUtils.hideView(leftFade);
            ViewUtils.hideView(rightFade);
        }
    }


    /**
     * With show false, only arrows flagged visible are touched, so repeated scroll frames do not
     * hide them again. With show true, each arrow is shown only when collapsed and there is a page
     * on that side. Example with 3 pages on index 2: the left arrow shows and the right one hides.
     * With a single page, both hide.
     */
    private void showArrows(final boolean show) {
        final int index = pager.getCurrentItem();

        if (show || isLeftArrowVisible) {
            if (isCollapsed && show) {
                if (index > 0) {
                    ViewUtils.showView(leftArrow);
                    isLeftArrowVisible = true;
                }  else {
                    ViewUtils.hideView(leftArrow);
                    isLeftArrowVisible = false;
                }
            } else {
                ViewUtils.hideView(leftArrow);
                isLeftArrowVisible = false;
            }
        }

        if (show || isRightArrowVisible) {
            if (isCollapsed && show) {
                if (index < adapter.getCount()-1) {
                    ViewUtils.showView(rightArrow);
                    isRightArrowVisible = true;
                } else {
                    ViewUtils.hideView(rightArrow);
                    isRightArrowVisible = false;
                }
            } else {
                ViewUtils.hideView(rightArrow);
                isRightArrowVisible = false;
            }
        }
    }


    public CalendarFragmentsView(Context context) {
        this(context, null);
    }

    /**
     * defStyle is not passed on; all setup happens in the two-argument constructor.
     */
    public CalendarFragmentsView(Context context, AttributeSet attrs, int defStyle) {
        this(context, attrs);
    }

    public void insertTask(CalendarTask task) {
        // The pager is made visible before the first task goes in, because setRoomAvailable may
        // have hidden it.
        if(calendarItems.isEmpty()) {
            setRoomOccupied();
        }

        calendarItems.insertTask(task, this);
        itemsModified();
    }

    private void updateTask(CalendarItemFragment item, CalendarTask task) {
        calendarItems.updateTask(item, task);
    }

    /**
     * Because the adapter returns POSITION_NONE, this rebuilds every page. Re-running collapse()
     * while collapsed reapplies paging, collapses the fresh items and recomputes the arrows for
     * the new count.
     */
    private void itemsModified() {
        Log.d("BOOKAROOM", "CalendarFragmentsView itemsModified");
        adapter.notifyDataSetChanged();

        if (isCollapsed) {
            collapse();
        }
    }


    private void setRoomAvailable() {
        // An empty room hides the pager entirely rather than showing a pager with no pages.
        pagerContainer.setVisibility(View.GONE);
    }

    private void setRoomOccupied() {
        pagerContainer.setVisibility(View.VISIBLE);
    }


    /**
     * Called every tick. CalendarHelper advances first, then calendarItems is evaluated against
     * the page the pager currently shows. The completion callback handles actions that
     * calendarItems finishes: it hides the pager if the list emptied, refreshes the pages, and
     * reports a collapse when asked.
     */
    public void update(double deltaTime) {
        CalendarHelper.update(deltaTime);

        CalendarItems.UpdateStatus updateStatus = calendarItems.update(pager.getCurrentItem(),
        new CalendarItems.CalendarActionCompletion() {
            @Override
            public void onCompletion(boolean shouldCollapse) {
                if (calendarItems.isEmpty()) {
                    setRoomAvailable();
                }
                itemsModified();
                if (shouldCollapse && listener != null) {
                    listener.onCollapse();
                }
            }
        });

        if (updateStatus.shouldUpdatePager()) {
            itemsModified();
        }

        // The room status is overwritten every tick, so any value set by setLoading lasts only
        // until the next update.
        roomStatus = updateStatus.getRoomStatus();
        setQuickBookable(updateStatus.isQuickBookable());


        // The arrows are recomputed from the old pager index here; once the animated scroll to the
        // new index settles, onPageScrolled recomputes them for the new page.
        if (updateStatus.getPreviousCurrentIndex() != updateStatus.getCurrentIndex()) {
            showArrows(true);
            goToMeeting(updateStatus.getCurrentIndex(), true);
        }
    }

    public void expand() {
        // Disable scrolling between items when current one is expanded
        pager.setPagingEnabled(false);

        isCollapsed = false;
        calendarItems.expandAll();

        // isCollapsed is already false, so this hides both arrows regardless of the current index.
        showArrows(false);
        showFade(false);
    }

    /**
     * Clamps the request into the item range before moving the pager. Example with 5 items: a
     * request for 7 becomes 4, and -2 becomes 0.
     */
    public void goToMeeting(int meetingIndex, boolean animated) {
        int index = meetingIndex;
        if (index < 0) {
            index = 0;
            Log.d("BOOKAROOM","CalendarFragmentsView goToMeeting: " + meetingIndex +" will clamp to index: " +index);
        }
        else if(index >= calendarItems.getNumberOfItems()) {
            index = calendarItems.getNumberOfItems() - 1;
            Log.d("BOOKAROOM","CalendarFragmentsView goToMeeting: " + meetingIndex +" will clamp to index: " +index);

        }else{
            Log.d("BOOKAROOM","CalendarFragmentsView goToMeeting: " + index);
        }
        pager.setCurrentItem(index, animated);
    }

    public int getCurrentMeetingIndex() {
        return pager.getCurrentItem();
    }

    /**
     * The mirror of expand(). It is also re-run from itemsModified whenever the view is collapsed,
     * so it must stay safe to call repeatedly.
     */
    public void collapse() {
        Log.d("BOOKAROOM","CalendarFragmentsView collapse");
        pager.setPagingEnabled(true);

        isCollapsed = true;
        calendarItems.collapseAll();

        showArrows(true);
        showFade(true);
    }

    public void setLoading() {
        // The status stays undefined until the next update copies a real one back.
        this.roomStatus = BackgroundView.RoomStatus.undefined;

        if(calendarLoadingLayout.getVisibility() != View.VISIBLE){
            calendarLoadingLayout.setVisibility(View.VISIBLE);
        }
        if(pagerContainer.getVisibility() != View.GONE){
            pagerContainer.setVisibility(View.GONE);
        }

        calendarLoadingStatusText.setText(getContext().getString(R.string.loading_calendar));
    }


    // Callbacks from the Calendar Library

    private void calendarInitCompletion(){
        Log.d("BOOKAROOM","Init Calendar Init completed.");
        // The listener hears about completion before the loading panel is swapped for the pager.
        if(isListenerValid()){listener.onCalendarInitCompletion();}

        if(calendarLoadingLayout.getVisibility() != View.GONE){
            calendarLoadingLayout.setVisibility(View.GONE);
        }
        if(pagerContainer.getVisibility() != View.VISIBLE){
            pagerContainer.setVisibility(View.VISIBLE);
        }
    }


    private void calendarInitFailure(se.zenravan.bar.backend.Error error) {
        Log.d("BOOKAROOM", "Init Calendar Init failed.");
        if(isListenerValid()){listener.onCalendarInitFailure(error);}
    }


    /**
     * The status text shows englishDescription, replacing the loading_calendar text set by
     * setLoading.
     */
    private void calendarInitProgress(String englishDescription, String localeKey){
        if(calendarLoadingLayout.getVisibility() != View.VISIBLE){
            calendarLoadingLayout.setVisibility(View.VISIBLE);
        }
        if(pagerContainer.getVisibility() != View.GONE){
            pagerContainer.setVisibility(View.GONE);
        }

        Log.d("BOOKAROOM","Init " + englishDescription);
        calendarLoadingStatusText.setText(englishDescription);
    }


    private void calendarSync(CalendarTasks calendarTasks) {
        if(calendarLoadingLayout.getVisibility() != View.GONE){
            calendarLoadingLayout.setVisibility(View.GONE);
        }
        if(pagerContainer.getVisibility() != View.VISIBLE){
            pagerContainer.setVisibility(View.VISIBLE);
        }

        Log.v("BOOKAROOM","CalendarView Sync completed with "+calendarTasks.size()+" task(s).");
        for (int i=0; i < calendarTasks.size() ; i++){
            CalendarTask task = calendarTasks.get(i);
            // Task times are in seconds and Date takes milliseconds; the 1000L literal makes the
            // multiplication use long arithmetic.
            Date spDate = new Date(task.getStartDate() * 1000L);
            Date epDate = new Date(task.getEndDate() * 1000L);
            Log.v("BOOKAROOM","CalendarView   Task <"+task.getTitle()+" "+spDate.toString()+" - "+epDate.toString()+">");
        }

        if(isListenerValid()){listener.onCalendarSyncSuccess();}

        int numTasks = (int) calendarTasks.size();
        // For a non-empty sync, the tasks are copied into a list and merged by calendarItems
        // against the page now shown. The returned status says whether the list changed and where
        // the current meeting moved.
        if (numTasks != 0) {
            setRoomOccupied();

            ArrayList<CalendarTask> items = new ArrayList<>();
            for (int i=0; i<numTasks;i++) {
                items.add(calendarTasks.get(i));
            }

            CalendarItems.SyncStatus syncStatus = calendarItems.syncItems(pager.getCurrentItem(), items, new CalendarItems.CalendarActionCompletion() {
                @Override
                public void onCompletion(boolean shouldCollapse) {
                    if (calendarItems.isEmpty()) {
                        setRoomAvailable();
                    }
                    // This completion runs for actions that calendarItems finishes later, separate
                    // from the immediate refresh below.
                    itemsModified(); // TODO: should be triggered if data was fetched.

                    if (isListenerValid()) {
                        if (shouldCollapse) {
                            listener.onCollapse();
                        }
                    }

                    showArrows(true);
                }
            }, this);

            if (syncStatus.getListModified()) {
                // TODO: should be triggered if indeed something changed
                itemsModified();

                // The scroll is animated only when the current meeting was removed; otherwise the
                // pager jumps without animation. For example, if the index moves from 2 to 3 while
                // the current meeting is kept, the pager jumps straight to 3.
                if (syncStatus.getPreviousIndex() != syncStatus.getCurrentIndex()) {
                    if (syncStatus.wasCurrentMeetingRemoved()) {
                        goToMeeting(syncStatus.getCurrentIndex(), true);
                    }else {
                        goToMeeting(syncStatus.getCurrentIndex(), false);
                    }
                }

                showArrows(true);
            }
        } else {
            // An empty sync hides the pager. The items are cleared and the pages refreshed only if
            // items remained, so repeated empty syncs do not rebuild the adapter.
            setRoomAvailable();

            if (!calendarItems.isEmpty()) {
                calendarItems.clear();
                itemsModified();
            }
        }
    }


    private void calendarSyncFailure(se.zenravan.bar.backend.Error error){
        if(isListenerValid()){listener.onCalendarSyncFailure(error);}
        Log.d("BOOKAROOM","Sync Calendar sync failed.");
    }


    public boolean isCollapsed() {
        return isCollapsed;
    }


    public BackgroundView.RoomStatus getRoomStatus() {
        return roomStatus;
    }


    public boolean isQuickBookable() {
        return isQuickBookable;
    }


    /**
     * Change-triggered: the listener hears onQuickBookEnabled or onQuickBookDisabled only when the
     * value actually flips.
     */
    private void setQuickBookable(boolean quickBook) {
        if (this.isQuickBookable != quickBook) {
            this.isQuickBookable = quickBook;

            if (isListenerValid()) {
                if (quickBook) {
                    listener.onQuickBookEnabled();
                } else {
                    listener.onQuickBookDisabled();
                }
            }
        }
    }

    /**
     * Logs a warning on every call while no listener is set; the callers use it to skip the
     * notification.
     */
    private boolean isListenerValid(){
        if(listener == null){
            Log.w("BOOKAROOM", "CalendarFragsmentView The CalendarViewListener is not set.");
            return false;
        }else{
            return true;
        }
    }

    public void setListener(CalendarViewListener listener) {
        this.listener = listener;
    }


    /**
     * Called by the adapter's getItem, so the pager shows exactly the fragments held in
     * calendarItems.
     */
    public CalendarItemFragment getItem(int index) {
        return calendarItems.getItem(index);
    }

    public int getNumberOfItems() {
        return calendarItems.getNumberOfItems();
    }

    /**
     * Empties the items and hides the pager.
     */
    public void clear() {
        calendarItems.clear();
        setRoomAvailable();
    }

    @Override
    public void onCalendarItemClick() {
        if (listener != null) {
            listener.onCalendarClick();
        }
    }

    @Override
    public CalendarItemFragment getNextCalendarItem(CalendarItemFragment item) {
        return calendarItems.getNextItem(item);
    }

    @Override
    public void onCalendarItemDeleted(CalendarItemFragment item, CalendarTask task) {
        // deleteItem returns the index to show next, and the pager moves there at once. Emptiness
        // handling, the page rebuild and any collapse wait for the completion callback.
        int currentIndex = calendarItems.deleteItem(pager.getCurrentItem(), item, task, new CalendarItems.CalendarActionCompletion() {
            @Override
            public void onCompletion(boolean shouldCollapse) {
                if (calendarItems.isEmpty()) {
                    setRoomAvailable();
                }
                itemsModified();
                if (listener != null) {
                    if (shouldCollapse) {
                        listener.onCollapse();
                    }
                }
            }
        });
        goToMeeting(currentIndex, true);
    }

    @Override
    public void onCalendarItemUpdated(CalendarItemFragment item, CalendarTask task) {
        updateTask(item, task);
    }

    @Override
    public boolean isFirst(CalendarItemFragment item) {
        // Only the item at index 0 counts as first.
        return calendarItems.indexOf(item) == 0;
    }


    /**
     * Calendar Helper Callbacks
     */

    public void onCalendarInitCompletion(){
        // Each public CalendarHelper callback forwards to its private handler and logs only after
        // the handler returns.
        calendarInitCompletion();
        Log.d("BOOKAROOM","CalendarFragmentsView onCalendarInitCompletion");
    }

    public void onCalendarInitFailure(se.zenravan.bar.backend.Error error){
        calendarInitFailure(error);
        Log.d("BOOKAROOM","CalendarFragmentsView onCalendarInitFailure");
    }

    public void onCalendarInitProgress(String englishDescription, String localeKey){
        calendarInitProgress(englishDescription, localeKey);
        Log.d("BOOKAROOM","CalendarFragmentsView onCalendarInitProgress");
    }

    public void onCalendarSync(CalendarTasks calendarTasks){
        calendarSync(calendarTasks);
        Log.d("BOOKAROOM","CalendarFragmentsView onCalendarSync");
    }

    public void onCalendarSyncFailure(se.zenravan.bar.backend.Error error){
        calendarSyncFailure(error);
        Log.d("BOOKAROOM","CalendarFragmentsView onCalendarSyncFailure");
    }


}
