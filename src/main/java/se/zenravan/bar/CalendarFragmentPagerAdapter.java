/*
 * Supplies pager fragments that are owned by CalendarFragmentsView, which is asked both for the
 * page count and for each page's fragment. getItemPosition returns POSITION_NONE for every object,
 * so each notifyDataSetChanged makes the pager drop and re-request all its pages.
 */
package se.zenravan.bar;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.util.Log;

import se.zenravan.bar.backend.TaskStatus;

public class CalendarFragmentPagerAdapter extends FragmentStatePagerAdapter {

    private CalendarFragmentsView calendarFragmentsView;

    public CalendarFragmentPagerAdapter(CalendarFragmentsView view, FragmentManager fm) {
        super(fm);
        this.calendarFragmentsView = view;
    }

    @Override
    public Fragment getItem(int position) {
        Log.v("BOOKAROOM", "CalendarFragmentPagerAdapter getItem: " + position);

        CalendarItemFragment item = calendarFragmentsView.getItem(position);
        // Each fragment handed to the pager starts with its task status reset to Invalid.
        item.setCurrentTaskStatus(TaskStatus.Invalid);
        return item;
    }


    @Override
    public int getCount() {
        return calendarFragmentsView.getNumberOfItems();
    }
    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

}
