package se.zenravan.bar.gestureDetectors;

import android.os.Handler;
import android.view.MotionEvent;

/**
 * This class is used for detecting 4 finger long press gestures.
 * 
 */
public abstract class FourFingerLongPressDetector {
	/**
	 * The time in ms where the fingers need to be held down to trigger.
	 */
	private final long TRIGGER_TIME = 250; // ms
	/**
	 * The moved distance in CM allowed to still trigger the detection.
	 */
	private final float MAX_MOVE_DIFF = 0.5f; // cm

	/**
	 * This handler is used for the timer.
	 */
	private Handler handler = new Handler();
	/**
	 * This runnable triggers 4 finger long press detection.
	 */
	private Runnable updateTimeTask = new Runnable() {
		@Override
		public void run() {
			onFourFingerLongPressDetected();
		}
	};

	/**
	 * Starts, restarts or cancels the trigger timer and reports whether the event had four
	 * pointers, so only four-finger events are claimed.
	 */
	public boolean onTouchEvent(MotionEvent event) {
		boolean result = false;
		// 4 fingers
		if (event.getPointerCount() == 4) {
			if (MotionEvent.ACTION_MOVE == event.getAction()
					&& event.getHistorySize() > 0) {
				for (int i = 0; i < event.getPointerCount(); i++) {
					float xMoved = Math.abs(event.getX(i)
							- event.getHistoricalX(i, 0))
							* event.getXPrecision();
					float yMoved = Math.abs(event.getY(i)
							- event.getHistoricalY(i, 0))
							* event.getYPrecision();

					float distanceMoved = (float) Math.sqrt(xMoved * xMoved
							+ yMoved * yMoved);

					// Measured against the first historical sample only; any finger moving past
					// the limit restarts the 250 ms wait rather than cancelling it.
					if (distanceMoved > MAX_MOVE_DIFF) {
						handler.removeCallbacks(updateTimeTask);
						handler.postDelayed(updateTimeTask, TRIGGER_TIME);
					}
				}
			} else {
				// Any other four-pointer action, including a move with no history, also restarts
				// the wait; a lifted finger or a cancelled gesture only stops it.
				handler.removeCallbacks(updateTimeTask);
				if (event.getActionMasked() != MotionEvent.ACTION_POINTER_UP && event.getActionMasked() != MotionEvent.ACTION_CANCEL) {
					handler.postDelayed(updateTimeTask, TRIGGER_TIME);
				}
			}
			result = true;
		} else {
			// Fewer or more than four fingers cancels a pending trigger.
			handler.removeCallbacks(updateTimeTask);
		}
		return result;
	}

	/**
	 * this method gets called when a 4 finger long press was performed
	 */
	public abstract void onFourFingerLongPressDetected();
}
