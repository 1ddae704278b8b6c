/*
 * Base activity that runs its window full screen with no title, keeps the screen on, shows over
 * the lock screen and swallows the volume keys. Each resume builds system UI visibility flags for
 * the platform level, applies them, and watches for the system UI changing. When the shown state
 * stops matching the flags, it reapplies them two seconds later.
 */
package se.zenravan.bar;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import se.zenravan.bar.utility.ServiceHelper;

abstract public class HideUIActivity extends Activity {
	private static final int HIDE_DELAY_MILLIS = 2000;
	private Handler hideGUIHandler;
	
	final private List mBlockedKeys = new ArrayList(Arrays.asList(KeyEvent.KEYCODE_VOLUME_DOWN, KeyEvent.KEYCODE_VOLUME_UP));
	/**
	 * Grows in onResume: Jelly Bean adds full screen, and KitKat or later also adds sticky
	 * immersive and hidden navigation, so a KitKat device ends with all four flags; OR-ing again
	 * on later resumes changes nothing.
	 */
	private int visibilityFlags = View.SYSTEM_UI_FLAG_LOW_PROFILE;
	
	@SuppressLint("InlinedApi")
	@Override
	protected void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		ServiceHelper.openLogStream(getFilesDir()); // Open log stream
        // Window features take effect only before content is set, so subclasses must run this
        // onCreate before setting their content view.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, 
		WindowManager.LayoutParams.FLAG_FULLSCREEN);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, 
	            WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);        
    }
	
	@Override
    protected void onResume() {
        super.onResume();
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN){
			visibilityFlags |= View.SYSTEM_UI_FLAG_FULLSCREEN;
		}
		
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT){
			visibilityFlags |= View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
			visibilityFlags |= View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
		}

		getWindow().getDecorView().setSystemUiVisibility(visibilityFlags);
		hideGUIHandler = new Handler();
		getWindow().getDecorView().setOnSystemUiVisibilityChangeListener
		(new View.OnSystemUiVisibilityChangeListener() {

		@Override
		public void onSystemUiVisibilityChange(int visibility) {
			// When the system UI state differs from ours, hide it again after a short delay.
			if (visibility != visibilityFlags) {
					
				// Cancelling first leaves at most one pending re-hide, so a burst of changes
				// restarts the two-second wait.
				hideGUIHandler.removeCallbacks(mHideRunnable);
				hideGUIHandler.postDelayed(mHideRunnable, HIDE_DELAY_MILLIS);
			}
		}
		});
    }
	
    public void onDestroy() {
        super.onDestroy();
        ServiceHelper.closeLogStream(); // Close log stream
    }

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// Volume up and down return true without reaching the default dispatch, so they are
		// consumed; the key code is boxed to match the list's Integer entries.
		return mBlockedKeys.contains(event.getKeyCode()) || super.dispatchKeyEvent(event);
	}

	private Runnable mHideRunnable = new Runnable() {
		@Override
		public void run() {
			hideSystemUi();
		}
	};
	
	private void hideSystemUi() {
		getWindow().getDecorView().setSystemUiVisibility(visibilityFlags);
	}
	
}
