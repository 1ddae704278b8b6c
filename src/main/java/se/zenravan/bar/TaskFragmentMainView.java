/*
 * A LinearLayout that passes every touch event to a GestureDetector whose listener only writes
 * verbose log lines. The detector's answers are discarded, so the layout's own touch handling
 * alone decides whether events are consumed.
 */
package se.zenravan.bar;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.LinearLayout;

/**
 * Main view of the TaskFragment. Holds a gesture detector whose listener logs touch gestures.
 */
public class TaskFragmentMainView extends LinearLayout  {

    private GestureDetector gestureDetector;

    public TaskFragmentMainView(Context context) {
        this(context, null);
    }

    public TaskFragmentMainView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TaskFragmentMainView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        // Being long-clickable makes the default onTouchEvent return true on down, so the rest of
        // the gesture keeps arriving and reaches the detector.
        setLongClickable(true);
        gestureDetector = new GestureDetector(getContext(), onGestureListener);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The detector's result is ignored; the return value comes from the superclass.
        gestureDetector.onTouchEvent(event);
        return super.onTouchEvent(event);
    }

    private GestureDetector.OnGestureListener onGestureListener = new GestureDetector.SimpleOnGestureListener() {

        // The booleans returned here only form the detector's result, which onTouchEvent throws
        // away.
        @Override
        public boolean onDown(MotionEvent e) {
            Log.v("BOOKAROOM", "TaskFragmentMainView onDown.");
            return true;
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            Log.v("BOOKAROOM", "TaskFragmentMainView onFling.");
            return true;
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            Log.v("BOOKAROOM", "TaskFragmentMainView onScroll.");
            return true;
        }

        // The single-tap callbacks return false, unlike the others, though neither result is used.
        @Override
        public boolean onSingleTapUp(MotionEvent motionEvent) {
            Log.v("BOOKAROOM", "TaskFragmentMainView onSingleTapUp.");
            return false;
        }

        @Override
        public boolean onSingleTapConfirmed(MotionEvent motionEvent) {
            Log.v("BOOKAROOM", "TaskFragmentMainView onSingleTapConfirmed.");
            return false;
        }
    };

}
