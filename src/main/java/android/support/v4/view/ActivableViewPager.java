/*
 * Turns off touch paging for one pager, or for every pager at once through a static flag that all
 * instances share. Touch events reach ViewPager only while both this pager's flag and the shared
 * flag are true.
 */
package android.support.v4.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * A ViewPager whose paging can be switched off, per pager or for all pagers at once.
 */
public class ActivableViewPager extends ViewPager {
    /**
     * Static, so enableTouch switches touch handling for every instance at once, including pagers
     * created later.
     */
    private static boolean isTouchEnabled = true;
    private boolean isPagingEnabled = true;

    public ActivableViewPager(Context context) {
        super(context);
    }

    public ActivableViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static void enableTouch(boolean enabled) {
        isTouchEnabled = enabled;
    }

    public void setPagingEnabled(boolean enabled) {
        isPagingEnabled = enabled;
    }

    private boolean isActive() {
        return isPagingEnabled && isTouchEnabled;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The && short-circuits, so an inactive pager never passes the event to ViewPager and
        // reports it as not handled.
        return isActive() && super.onTouchEvent(event);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // Returning false here lets the child views keep the touches while paging is off.
        return isActive() && super.onInterceptTouchEvent(event);
    }
}
