/*
 * A collapsible button whose sub buttons are an OK and a Cancel button. Expanding slides the two
 * apart from the centre to either side, and collapsing slides them back together on top of each
 * other. A tap on either button collapses the control and reports the choice to a
 * ConfirmationButtonListener. Expand and collapse act only while the head state is a
 * ButtonActiveState, and becoming enabled is forwarded to the same listener.
 */
package se.zenravan.bar.buttons;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import com.actionbarsherlock.internal.nineoldandroids.animation.Animator;
import com.actionbarsherlock.internal.nineoldandroids.animation.Animator.AnimatorListener;
import com.actionbarsherlock.internal.nineoldandroids.animation.ObjectAnimator;

import se.zenravan.bar.R;
import se.zenravan.bar.listeners.ConfirmationButtonListener;
import se.zenravan.bar.utility.FontManager;
import se.zenravan.bar.utility.ViewUtils;

public class ConfirmationButton extends CollapsibleButton
{
    /**
     * Assigned in populateSubButtons, which runs from the superclass constructor. These fields
     * have no initializers, so those assignments survive.
     */
    private LinearLayout buttonContainer;
    private Button okButton;
    private Button cancelButton;
    
    /**
     * All three listener calls in this class are skipped while this is null, which it is until
     * setConfirmationButtonListener is called.
     */
    private ConfirmationButtonListener confirmationButtonListener = null;
    
    public ConfirmationButton(Context context)
    {        
        this(context,null);
    }
    
	public ConfirmationButton(Context context, AttributeSet attrs)
    {
        super(context, attrs);

    }
    
    
  	@Override
	protected void populateSubButtons(ViewGroup subButtonsContainer, LayoutInflater inflater)
    {
		inflater.inflate(R.layout.confirmation_button,subButtonsContainer,true);	
		
		
		buttonContainer = (LinearLayout)subButtonsContainer.findViewById(R.id.buttons_container);
		
		okButton = (Button)buttonContainer.findViewById(R.id.ok_button);
		cancelButton = (Button)buttonContainer.findViewById(R.id.cancel_button);
		

		// Consumes down and up and acts only when the finger lifts inside the button. Unlike the
		// main button's listener, it does not check whether the control is enabled.
		OnTouchListener okTouchListener = new View.OnTouchListener() 
		{	
			@Override
			public boolean onTouch(View v, MotionEvent event) 
			{
				boolean result = true;
				
				
				if(event.getAction() == MotionEvent.ACTION_DOWN)
				{
	
				}
				else if(event.getAction() == MotionEvent.ACTION_UP)
				{
					if(ViewUtils.actionInsideView(v,event))
					{
						handleOk();						
					}
				}
				else
				{
					result = false;
				}
				
				return result;
			}
		};
		
		okButton.setTypeface(FontManager.GetHelveticaNeue());
		cancelButton.setTypeface(FontManager.GetHelveticaNeue());
		
		okButton.setOnTouchListener(okTouchListener);	
		okButton.setText(getConfirmButtonText());		
		
		
	
		OnTouchListener cancelTouchListener = new View.OnTouchListener() 
		{	
			@Override
			public boolean onTouch(View v, MotionEvent event) 
			{
				boolean result = true;
				
				
				if(event.getAction() == MotionEvent.ACTION_DOWN)
				{

				}
				else if(event.getAction() == MotionEvent.ACTION_UP)
				{
					if(ViewUtils.actionInsideView(v,event))
					{
						handleCancel();
					}
				}
				else
				{
					result = false;
				}
				
				return result;
			}
		};
		
		cancelButton.setOnTouchListener(cancelTouchListener);

		
		// Stacks both buttons centred on top of each other, the same position collapse returns
		// them to. Example: a container 300 wide and a button 100 wide give X = 100.
		float okButtonPos = (buttonContainer.getWidth() - okButton.getWidth()) / 2.0f;	
		float cancelButtonPos = (buttonContainer.getWidth() - cancelButton.getWidth()) / 2.0f;	
		
		cancelButton.setX(cancelButtonPos);
		okButton.setX(okButtonPos);
	
		
    }
    
    public void setConfirmationButtonListener(ConfirmationButtonListener confirmationButtonListener)
    {
    	this.confirmationButtonListener = confirmationButtonListener;
    }

    
    
    @Override
	public void expand(boolean animated)
    {
    	// In any other state the call does nothing, so the sub buttons stay closed.
    	if(getCurrentState() instanceof ButtonActiveState)
    	{	
    		super.expand(animated);

			LinearLayout.LayoutParams okLayoutParams = (LinearLayout.LayoutParams)okButton.getLayoutParams();
			
			// OK sits right of centre, offset by its left margin. Cancel sits left of centre, with
			// its right edge a right margin short of the centre. Example: width 300, Cancel 100
			// wide, margins 10: Cancel X = 150 − 100 − 10 = 40, OK X = 150 + 10 = 160.
			float okButtonPos = (buttonContainer.getWidth() / 2.0f) + okLayoutParams.leftMargin;	

			LinearLayout.LayoutParams cancelLayoutParams = (LinearLayout.LayoutParams)cancelButton.getLayoutParams();
			
			float cancelButtonPos = (buttonContainer.getWidth() / 2.0f) - cancelButton.getWidth() -cancelLayoutParams.rightMargin ;	

			if(animated)
			{
	        	// Animates the X property from the current position over 400 ms. The button
	        	// becomes visible at the start and enabled only at the end.
	        	ObjectAnimator slideInOKAnim = ObjectAnimator.ofFloat(okButton, "X",
                    okButton.getX(),okButtonPos);
	        	
	        	slideInOKAnim.setDuration(400);
	        	
	        	slideInOKAnim.addListener(new AnimatorListener() 
	        	{	
					@Override
					public void onAnimationStart(Animator animation)
					{
						okButton.setVisibility(View.VISIBLE);
					}
					
					@Override
					public void onAnimationRepeat(Animator animation)
					{
					}
					
					@Override
					public void onAnimationEnd(Animator animation)
					{
						okButton.setEnabled(true);						
					}
					
					@Override
					public void onAnimationCancel(Animator animation) 
					{	
					}
				});

	        	slideInOKAnim.start();
	        			   
				
				ObjectAnimator slideInCancelAnim = ObjectAnimator.ofFloat(cancelButton, "X",
                        cancelButton.getX(),cancelButtonPos);
	        	
	        	slideInCancelAnim.setDuration(400);
	        	
	        	slideInCancelAnim.addListener(new AnimatorListener() 
	        	{
					@Override
					public void onAnimationStart(Animator animation)
					{
						cancelButton.setVisibility(View.VISIBLE);
					}
					
					@Override
					public void onAnimationRepeat(Animator animation)
					{
					}
					
					@Override
					public void onAnimationEnd(Animator animation)
					{	
						cancelButton.setEnabled(true);
					}
					
					@Override
					public void onAnimationCancel(Animator animation) 
					{	
					}
				});

	        	slideInCancelAnim.start();
			}
			else
			{
				okButton.setEnabled(true);
				cancelButton.setEnabled(true);
				okButton.setVisibility(View.VISIBLE);
				cancelButton.setVisibility(View.VISIBLE);

				okButton.setX(okButtonPos);
				cancelButton.setX(cancelButtonPos);
				
			}
    	}
    }
      
	@Override
	public void collapse(boolean animated)
	{
		// Same state guard as expand. In other states nothing changes, including isCollapsed and
		// the pending auto collapse.
		if(getCurrentState() instanceof ButtonActiveState)
    	{
			super.collapse(animated);
			
			// Recentres both buttons at (container width − button width) / 2.
			float okButtonPos = (buttonContainer.getWidth() - okButton.getWidth()) / 2.0f;	

			float cancelButtonPos = (buttonContainer.getWidth() - cancelButton.getWidth()) / 2.0f;	
			
	    	if(animated)
	    	{		
	    		ObjectAnimator slideOutOKAnim = ObjectAnimator.ofFloat(okButton, "X",
                    okButton.getX(),okButtonPos);
            	
            	slideOutOKAnim.setDuration(400);
            	
            	slideOutOKAnim.addListener(new AnimatorListener() 
            	{	
    				// Each button is disabled as soon as its slide starts and hidden when the
    				// slide ends.
    				@Override
    				public void onAnimationStart(Animator animation)
    				{
    					okButton.setEnabled(false);
    				}
    				
    				@Override
    				public void onAnimationRepeat(Animator animation)
    				{
    				}
    				
    				@Override
    				public void onAnimationEnd(Animator animation)
    				{
    					okButton.setVisibility(View.INVISIBLE);						
    				}
    				
    				@Override
    				public void onAnimationCancel(Animator animation) 
    				{	
    				}
    			});

            	slideOutOKAnim.start();
            			   
    			
    			ObjectAnimator slideOutCancelAnim = ObjectAnimator.ofFloat(cancelButton, "X",
                        cancelButton.getX(),cancelButtonPos);
            	
    			slideOutCancelAnim.setDuration(400);
            	
            	slideOutCancelAnim.addListener(new AnimatorListener() 
            	{
    				@Override
    				public void onAnimationStart(Animator animation)
    				{
    					cancelButton.setEnabled(false);
    				}
    				
    				@Override
    				public void onAnimationRepeat(Animator animation)
    				{
    				}
    				
    				@Override
    				public void onAnimationEnd(Animator animation)
    				{	
    					cancelButton.setVisibility(View.INVISIBLE);
    				}
    				
    				@Override
    				public void onAnimationCancel(Animator animation) 
    				{	
    				}
    			});

            	slideOutCancelAnim.start();
	    	}
	    	else
			{
				// Without animation, both buttons are disabled and moved straight back to the
				// centre.
				okButton.setEnabled(false);
				cancelButton.setEnabled(false);

				okButton.setX(okButtonPos);
				cancelButton.setX(cancelButtonPos);
				
			}
    	}
	}
    
	private void handleOk()
    {   
		DeactivatableButton mainButton = getMainButton();
		
		// The main button is shown here directly because collapse does nothing unless the head
		// state is ButtonActiveState.
		showView(mainButton,true);
		collapse(true);
		
		if(confirmationButtonListener != null)
    	{
			// The listener is called once the collapse animations have started, not after they
			// finish.
			confirmationButtonListener.onConfirmationConfirm();
    	}
    }
    
    private void handleCancel()
    {
    	// Same sequence as handleOk, ending with the cancel notification instead.
    	DeactivatableButton mainButton = getMainButton();
		
		showView(mainButton,true);
		collapse(true);
		
    	if(confirmationButtonListener != null)
    	{
    		confirmationButtonListener.onConfirmationCancel();
    	}
    }

	@Override
	protected void onEnabled()
    {       	
        if(confirmationButtonListener != null)
	    {
	        confirmationButtonListener.onEnabled();
	    }
    }

}
