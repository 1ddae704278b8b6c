package se.zenravan.bar.gestureDetectors;

import android.view.MotionEvent;

/**
 * This class handles taps detection
 * 
 */
public abstract class TapDetector {
	/**
	 * The moved distance in CM allowed to still trigger the detection.
	 */
	private final float MAX_MOVE_DIFF = 0.4f;

	/**
	 * indicates if the user pressed down or not.
	 */
	public boolean isDown = false;

	/**
	 * Returns true only for single-pointer up and move events; down, cancel and other actions
	 * return false.
	 */
	public boolean onTouchEvent(MotionEvent event) {
		boolean result = false;

		// 1 finger
		if (event.getPointerCount() == 1) {

			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				// Down is not claimed, so the caller still sees it.
				isDown = true;
				return result;
			case MotionEvent.ACTION_UP:
				break;
			case MotionEvent.ACTION_MOVE:
				if (event.getHistorySize() > 0) {
					for (int i = 0; i < event.getPointerCount(); i++) {
						float xMoved = Math.abs(event.getX(i)
								- event.getHistoricalX(i, 0))
								* event.getXPrecision();
						float yMoved = Math.abs(event.getY(i)
								- event.getHistoricalY(i, 0))
								* event.getYPrecision();

						float distanceMoved = (float) Math.sqrt(xMoved * xMoved
								+ yMoved * yMoved);

						// Exceeding the limit clears the press, so the following up does not
						// report a tap.
						if (distanceMoved > MAX_MOVE_DIFF) {
							isDown = false;
							break;
						}
					}
				}
				break;
			case MotionEvent.ACTION_CANCEL:
				isDown = false;
				return result;
			default:
				return result;
			}
			// Reached on up and on move; a press lifted without moving too far counts as a tap.
			if (isDown && event.getAction() == MotionEvent.ACTION_UP) {
				onTapDetected();
				isDown = false;
			}
			result = true;
		}
		return result;
	}

	/**
	 * This method gets called when a 1 finger single tap is detected.
	 */
	public abstract void onTapDetected();
}
