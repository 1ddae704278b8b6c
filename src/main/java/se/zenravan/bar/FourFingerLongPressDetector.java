package se.zenravan.bar;

import android.os.Handler;
import android.util.Log;
import android.view.MotionEvent;

/**
 * Calls onFourFingerLongPress once exactly four pointers have stayed down without large movement
 * for TRIGGER_TIME; any other pointer count cancels the pending call.
 */
abstract public class FourFingerLongPressDetector {
	
	private final long TRIGGER_TIME = 8000L;
	private final float MAX_MOVE_DIFF = 0.4f;
	private Handler handler = new Handler();

    public boolean onTouchEvent(MotionEvent event) {
    	boolean longPress = false;
    	if(4 == event.getPointerCount()){
            longPress = true;
    		// A move with history restarts the timer only when some pointer moved further than
    		// MAX_MOVE_DIFF; every other four-pointer event but a lift or cancel restarts it.
    		if(MotionEvent.ACTION_MOVE == event.getAction() && event.getHistorySize() > 0){
	    		for(int index = 0; index < event.getPointerCount(); index ++){
	    			// Compares against the oldest batched sample, scaled by the event precision,
	    			// not the raw pixel delta.
	    			float xDiff = Math.abs(event.getX(index) - event.getHistoricalX(index, 0)) * event.getXPrecision();
	    			float yDiff = Math.abs(event.getY(index) - event.getHistoricalY(index, 0)) * event.getYPrecision();
		    		float distanceMoved = (float) Math.sqrt(xDiff*xDiff + yDiff*yDiff);
		    		if(distanceMoved > MAX_MOVE_DIFF){
		    		    Log.v("BOOKAROOM", "Diff Index: "+index+" xDiff: "+xDiff+" yDiff: "+yDiff);
		    			Log.v("BOOKAROOM", "Diff Index: "+index+" distanceMoved: "+distanceMoved);
		    	        handler.removeCallbacks(updateTimeTask);
		    	        handler.postDelayed(updateTimeTask, TRIGGER_TIME);
		    		}
	    		}
    		}
    		else{
    	        handler.removeCallbacks(updateTimeTask);
    	        // A lifted finger or a cancelled gesture only stops the timer.
    	        if(event.getActionMasked() != MotionEvent.ACTION_POINTER_UP && event.getActionMasked() != MotionEvent.ACTION_CANCEL){
    	            handler.postDelayed(updateTimeTask, TRIGGER_TIME);
    	        }
    		}
    	}
    	else{
            // Dropping below or above four pointers cancels the trigger, so the callback needs
            // four fingers held throughout.
            handler.removeCallbacks(updateTimeTask);		
    	}
		// Returns true for any four-pointer event, even one that restarted or stopped the timer.
		return longPress;
    }
  
    private Runnable updateTimeTask = new Runnable() {
	   public void run() {
		   onFourFingerLongPress();
	   }
	};
	
	abstract public void onFourFingerLongPress();
}
