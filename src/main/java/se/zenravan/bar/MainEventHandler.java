/*
 * Turns raw touch events into two callbacks that a subclass must supply: onTap for a confirmed
 * single tap and onFourFingerLongPress. Undispatched events go to a GestureDetector through
 * handleTouchEvent, and every dispatched event goes to a FourFingerLongPressDetector through
 * handleDispatchedTouchEvent.
 */
package se.zenravan.bar;

import android.content.Context;
import android.util.Log;
import android.view.GestureDetector;
import android.view.GestureDetector.SimpleOnGestureListener;
import android.view.MotionEvent;

import se.zenravan.bar.gestureDetectors.FourFingerLongPressDetector;

public abstract class MainEventHandler
{

    // Touch event handlers
    private GestureDetector tapDetector;
    // Touch event detector
    private FourFingerLongPressDetector fourFingerLongPressDetector = new FourFingerLongPressDetector()
    {
        @Override
        public void onFourFingerLongPressDetected()
        {
            onFourFingerLongPress();
        }
    };

    /**
     * Gesture listener that ignores scrolling.
     */
    class MainGestureListener extends SimpleOnGestureListener
    {

        /**
         * Returning false reports scrolls as not handled.
         */
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY)
        {
            return false;
        }

    }

    public MainEventHandler(Context context)
    {
        // Set up event handlers
        tapDetector = new GestureDetector(context, new SimpleOnGestureListener()
        {
            @Override
            public boolean onSingleTapConfirmed(MotionEvent e)
            {
                Log.d("BOOKAROOM", "GestureDetector onSingleTapConfirmed");
                onTap();
                return super.onSingleTapConfirmed(e);
            }
        });
    }

    public abstract void onFourFingerLongPress();

    public abstract void onTap();

    public boolean handleTouchEvent(MotionEvent event)
    {
        return tapDetector.onTouchEvent(event);
    }

    public boolean handleDispatchedTouchEvent(MotionEvent event)
    {
        return fourFingerLongPressDetector.onTouchEvent(event);
    }

}
