/*
 * Hosts a four-page setup wizard in one container, moving through pages 0 to 3 (welcome,
 * activation, PIN, done) with a fade between them. setPage builds a fresh page view each time and
 * gives it a listener whose Next and Back callbacks call goForward and goBack, which move
 * currentPageIndex by one. When the launching intent does not set the show-first-page extra, the
 * wizard starts at page 1 and Back from there closes the activity. Next on the final page opens
 * MainActivity and finishes the wizard.
 */
package se.zenravan.bar.confWizard;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import se.zenravan.bar.HideUIActivity;
import se.zenravan.bar.MainActivity;
import se.zenravan.bar.R;
import se.zenravan.bar.utility.CalendarHelper;
import se.zenravan.bar.utility.Config;
import se.zenravan.bar.utility.ServiceHelper;

public class ConfigWizardActivity extends HideUIActivity
{
	private int currentPageIndex = 0;
	private LinearLayout mainContainer;
	private View currentPage = null;
	/**
	 * Set only from the launch extras in onCreate; decides whether the welcome page at index 0 can
	 * be reached.
	 */
	private boolean showFirstPage = false;
	
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.config_wizard_activity);
		
		mainContainer = (LinearLayout) findViewById(R.id.main_container);
		
		Bundle bundle = getIntent().getExtras();
		
		if(bundle != null)
		{
			 if(bundle.getBoolean(getString(R.string.show_first_page)))
			 {
				 showFirstPage = true;
			 }
		}
		
		if(showFirstPage)
		{
			setPage(0);
		}
		else
		{
			setPage(1);
		}
	}
	
	@Override
	public void onResume()
	{
		super.onResume();
		// ServiceHelper holds this activity as context only while it is in the foreground; onPause
		// releases it, so the two calls must stay paired.
		ServiceHelper.setContext(this);
	}
	
	@Override
	public void onPause()
	{
		super.onPause();
		ServiceHelper.releaseContext(this);
	}
	
	@Override
	public void onBackPressed()
	{
		goBack();
	}
	
	private void goBack()
	{	
		// Without the welcome page, index 1 is the first page, so Back leaves the wizard. With it,
		// Back on index 0 calls setPage(-1), which returns without changing anything, so the key
		// does nothing there.
		if(currentPageIndex == 1 && !showFirstPage) finish();
		else
		{
			setPage(currentPageIndex - 1);
		}
	}
	
	private void goForward()
	{
		setPage(currentPageIndex + 1);
	}
	
	private void setPage(int nextPageIndex)
	{		
		// In effect only a negative index returns here. An index above 3 still updates
		// currentPageIndex but matches no case, so page stays null and the shown page is
		// unchanged.
		if(!(nextPageIndex >= 0 || (nextPageIndex >= 1 && !showFirstPage))) return;
		
		View page = null;
		// The index is updated before the transition starts, so a Back or Next during the fade
		// moves from the new index.
		currentPageIndex = nextPageIndex;
		
		switch(nextPageIndex)
    	{
    		case 0:
    			page = new ConfigWizardViewWelcome(this, new ConfigWizardViewBase.ConfigWizardViewListener()
    			{	
    				@Override
    				public void onNextClicked()
    				{
    					goForward();
    				}
    				
    				@Override
    				public void onBackClicked() { }
    				
    				@Override
    				public boolean isFirst() { return true; }
    				
    				@Override
    				public boolean isLast() { return false; }
    			});
    		break;
    		
    		case 1:
    			// Entering the activation page locks rotation to the current orientation family,
    			// landscape or portrait either way up, so the screen cannot switch between them
    			// while the code is typed. Next on the done page removes the lock.
    			int currentOrientation = getResources().getConfiguration().orientation;
				
				if(currentOrientation == Configuration.ORIENTATION_LANDSCAPE)
				{
                	setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
				}
				else
				{
					setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
				}
    			
    			page = new ConfigWizardViewActivation(this, new ConfigWizardViewBase.ConfigWizardViewListener()
    			{	
    				@Override
    				public void onNextClicked()
    				{
    					goForward();
    				}
    				
    				@Override
    				public void onBackClicked()
    				{
    					goBack();
    				}
    				
    				@Override
    				public boolean isFirst() { return false; }
    				
    				@Override
    				public boolean isLast() { return false; }
    			});
    		break;
    		
    		case 2:
    			page = new ConfigWizardViewPin(this, new ConfigWizardViewBase.ConfigWizardViewListener()
    			{	
    				@Override
    				public void onNextClicked()
    				{
    					goForward();
    				}
    				
    				@Override
    				public void onBackClicked()
    				{
    					goBack();
    				}
    				
    				@Override
    				public boolean isFirst() { return false; }
    				
    				@Override
    				public boolean isLast() { return false; }
    			});
    		break;
    		
    		case 3:
    			page = new ConfigWizardViewDone(this, new ConfigWizardViewBase.ConfigWizardViewListener()
    			{	
    				@Override
    				public void onNextClicked()
    				{
    					// Removes the orientation lock set on the activation page before handing
    					// over to MainActivity.
    					setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
    					
    					Intent activityIntent = new Intent(ConfigWizardActivity.this, MainActivity.class);
    					
    		            // When settings already exist, the extra asks MainActivity to force a
    		            // calendar reload.
    		            if(ServiceHelper.getCurrentSettings() != null)
    		            {
    		                activityIntent.putExtra(getString(R.string.MAIN_FORCE_CALENDAR_RELOAD), true);
    		            }
    		            
    		            CalendarHelper.cleanup();
    					
    					ConfigWizardActivity.this.startActivity(activityIntent);
    					// Finishing removes the wizard from the back stack, so Back in
    					// MainActivity does not return here.
    					ConfigWizardActivity.this.finish();
    				}
    				
    				@Override
    				public void onBackClicked()
    				{
    					goBack();
    				}
    				
    				@Override
    				public boolean isFirst() { return false; }
    				
    				@Override
    				public boolean isLast() { return true; }
    			});
    		break;
    	}
		
		if(page != null)
		{
			final View nextPage = page;
			// The fade-in is built now but starts only once the new page is in the container,
			// either after the fade-out or at once below.
			final ObjectAnimator fadeIn = ObjectAnimator.ofFloat(page, "alpha", page.getAlpha(), 1).setDuration(Config.ANIMATION_TIME);
			
			if(currentPage != null)
			{
				// The old page fades to transparent first. Its end callback swaps the views,
				// updates currentPage and then starts the fade-in, so the container never holds
				// both pages at once.
				ObjectAnimator fadeOut = ObjectAnimator.ofFloat(currentPage, "alpha", currentPage.getAlpha(), 0).setDuration(Config.ANIMATION_TIME);
			    fadeOut.addListener(new Animator.AnimatorListener()
			    {
			        @Override
			        public void onAnimationStart(Animator animation) { }
			        
			        @Override
			        public void onAnimationRepeat(Animator animation) { }
			        
			        @Override
			        public void onAnimationEnd(Animator animation)
			        {
			        	mainContainer.removeView(currentPage);
			        	currentPage = nextPage;
			        	mainContainer.addView(currentPage);
			        	fadeIn.start();
			        }

			        @Override
			        public void onAnimationCancel(Animator animation) { }
			    });
			    
			    fadeOut.start();
			}
			else
			{
				// For the first page there is nothing to fade out, so the container is cleared and
				// the page added at once.
				mainContainer.removeAllViews();
	        	currentPage = page;
	        	mainContainer.addView(currentPage);
	        	fadeIn.start();
			}	
		}
	}
}
