/*
 * Same full screen, screen-on, show-when-locked and volume-key blocking as the plain activity
 * base, built on the support library's FragmentActivity so subclasses can host support fragments.
 * onCreate sets window flags and opens the log stream, which onDestroy closes. onResume applies
 * visibility flags chosen by platform level and installs a listener. Whenever the reported system
 * UI state differs from those flags, the listener schedules them to be reapplied after two
 * seconds.
 */
package se.zenravan.bar;

import android.annotation.SuppressLint;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import se.zenravan.bar.utility.ServiceHelper;

abstract public class HideUIFragmentActivity extends FragmentActivity {
	private static final int HIDE_DELAY_MILLIS = 2000;
	private Handler hideGUIHandler;
	
	final private List mBlockedKeys = new ArrayList(Arrays.asList(KeyEvent.KEYCODE_VOLUME_DOWN, KeyEvent.KEYCODE_VOLUME_UP));
	/**
	 * Low profile is the only flag on platforms before Jelly Bean; onResume adds full screen there
	 * and, from KitKat, sticky immersive plus hidden navigation.
	 */
	private int visibilityFlags = View.SYSTEM_UI_FLAG_LOW_PROFILE;
	
	@SuppressLint("InlinedApi")
	@Override
	protected void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		ServiceHelper.openLogStream(getFilesDir()); // Open log stream
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, 
		WindowManager.LayoutParams.FLAG_FULLSCREEN);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, 
	            WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);        
    }
	
	@SuppressLint("InlinedApi")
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
		// A no-argument Handler posts to this thread's looper, so the re-hide runs on the UI
		// thread that called onResume.
		hideGUIHandler = new Handler();
		getWindow().getDecorView().setOnSystemUiVisibilityChangeListener
		(new View.OnSystemUiVisibilityChangeListener() {

		@Override
		public void onSystemUiVisibilityChange(int visibility) {
			// When the system UI state differs from ours, hide it again after a short delay.
			if (visibility != visibilityFlags) {
					
				// Removing the pending task before posting means repeated visibility changes yield
				// one re-hide, two seconds after the last change.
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
		// Short-circuits on the blocked volume codes and returns true so they are swallowed; every
		// other key goes through normal dispatch.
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
