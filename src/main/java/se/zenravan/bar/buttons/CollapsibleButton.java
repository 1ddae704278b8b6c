/*
 * A compound control that shows one main button and can expand to reveal sub buttons supplied by a
 * subclass, or show loading text or timed messages in the main button's place. Each display mode
 * is a ButtonState object. setState queues these states and the state at the head runs. The
 * onIsRunning and onIsRemoved callbacks decide when the head finishes and what runs next. The last
 * stable state removed from the head is kept so the control can return to it once the queue
 * empties, and expanding starts a timer that collapses the control again after ten seconds.
 */
package se.zenravan.bar.buttons;

import android.animation.Animator;
import android.animation.Animator.AnimatorListener;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayDeque;

import se.zenravan.bar.R;
import se.zenravan.bar.utility.FontManager;
import se.zenravan.bar.utility.ViewUtils;

public abstract class CollapsibleButton extends RelativeLayout implements ButtonState.ButtonStateListener
{    
	private RelativeLayout buttonContainer;
	private RelativeLayout subButtonsContainer;
    
    /**
     * Called from setEnabled only when the control changes from disabled to enabled.
     */
    protected abstract void onEnabled();
    
    private String mainButtonStr = "";
    private String confirmationStr = "";
    
    private String loadingStr = "";
    private String finishedLoadingStr = "";
    private String failedLoadingStr= "";
    private String inactiveStr = "";
        
    private RelativeLayout loadingContainer;
    private RelativeLayout messageContainer;

    
	private TextView messageText;
    private TextView loadingText;
    
    /**
     * Pending display states, with the running one at the head. It never grows past
     * MAX_STATE_QUEUE, because setState replaces the tail instead.
     */
    private ArrayDeque<ButtonState> stateQueue = new ArrayDeque<ButtonState>();
    
    /**
     * The most recent stable state to leave the head of the queue; resetState re-runs it. It is
     * null until a stable state has been removed.
     */
    private ButtonState previousState = null;
    
    private static final int MAX_STATE_QUEUE = 2;
    
    /**
     * Milliseconds an expanded control stays open before collapseButton fires.
     */
    private static final int TIME_TO_COLLAPSE = 10000;	
    /**
     * Milliseconds passed to ButtonMessageState for normal messages; errors use ERROR_DURATION,
     * twice as long.
     */
    private static final int MESSAGE_DURATION = 1400;		
	private static final int ERROR_DURATION = 2800;
    
	private DeactivatableButton mainButton;

    
    /**
     * The container's own touch handling never consumes events, so taps are handled only by child
     * views such as the main button's listener.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event)
    {
    	return false;
    }

    
	/**
	 * Called from the constructor, before the subclass constructor body and its field initializers
	 * run, so a subclass must not give initial values to fields it assigns here or they are
	 * overwritten afterwards.
	 */
	protected abstract void populateSubButtons(ViewGroup buttonContainer,LayoutInflater inflater);
    
    private boolean isCollapsed = true;
    
	private Handler collapseHandler = new Handler();
	
	/**
	 * Posted by resetCollapseTimer and removed by collapse; removing before posting keeps at most
	 * one pending collapse per control.
	 */
	private Runnable collapseButton = new Runnable()
	{
		@Override
		public void run()
		{
			CollapsibleButton.this.collapse(true);
		}		
	};


    public CollapsibleButton(Context context)
    {
        this(context, null);
    }
    
	public CollapsibleButton(Context context,AttributeSet attrs)
	{
		super(context,attrs);
		
        // TypedArray.getString returns null for an attribute that is not set, so these label
        // fields can end up null rather than keeping their empty defaults. The array is recycled
        // in finally even if a read throws.
        TypedArray a=getContext().getTheme().obtainStyledAttributes(attrs, R.styleable.CollapsibleButton,0,0);
        
        try
        {
           mainButtonStr = a.getString(R.styleable.CollapsibleButton_label);
           confirmationStr = a.getString(R.styleable.CollapsibleButton_labelConfirm);
           
           loadingStr = a.getString(R.styleable.CollapsibleButton_labelLoading);
           finishedLoadingStr = a.getString(R.styleable.CollapsibleButton_labelLoadingDone);
           failedLoadingStr = a.getString(R.styleable.CollapsibleButton_labelLoadingFailed);
           inactiveStr = a.getString(R.styleable.CollapsibleButton_labelOff);
        }
        finally
        {
            a.recycle();
        }

              
		this.setGravity(Gravity.CENTER_HORIZONTAL);
		this.setClipChildren(false);
		
		LayoutInflater inflater = (LayoutInflater) getContext().getSystemService
		      (Context.LAYOUT_INFLATER_SERVICE);
		
		// With attachToRoot true the layout's views become children of this control, which the
		// findViewById calls below rely on.
		inflater.inflate(R.layout.collapsible_button, this, true);
		
		buttonContainer = (RelativeLayout)findViewById(R.id.main_button_container);
		
		loadingContainer = (RelativeLayout)findViewById(R.id.loading_container);
		messageContainer = (RelativeLayout)findViewById(R.id.message_container);
		 
		loadingText =(TextView)loadingContainer.findViewById(R.id.loading_text);
		loadingText.setText(loadingStr);
		
		messageText = (TextView)messageContainer.findViewById(R.id.message_text);		
		
		loadingText.setTypeface(FontManager.GetHelveticaNeue());
		messageText.setTypeface(FontManager.GetHelveticaNeue());
		
		mainButton = (DeactivatableButton)buttonContainer.findViewById(R.id.main_button);
		
		subButtonsContainer = (RelativeLayout)buttonContainer.findViewById(R.id.sub_buttons_container);
		
		
		// Runs after the containers are found, so the subclass receives a ready sub button
		// container.
		populateSubButtons(subButtonsContainer, inflater);
				
		mainButton.setText(mainButtonStr);
		
		
		mainButton.setOnTouchListener(new View.OnTouchListener() 
		{
			@Override
			public boolean onTouch(View v, MotionEvent event)
			{
				// Down and up are consumed so the button keeps receiving the gesture; other
				// actions such as move and cancel return false.
				boolean result = true;
				
				if(event.getAction() == MotionEvent.ACTION_DOWN)
				{
					
				}
				else if(event.getAction() == MotionEvent.ACTION_UP)
				{
					// A click counts only when the finger lifts inside the button and the whole
					// control is enabled. It is passed to the head state, which decides what a
					// click means in that mode.
					if(ViewUtils.actionInsideView(v,event) && CollapsibleButton.this.isEnabled())
					{
						getCurrentState().handleClick(CollapsibleButton.this);
					}
				}
				else
				{
					result = false;
				}
				
				return result;
			}
			
		});
		
		// The queue is empty here, so this hidden state runs at once.
		this.setState(new ButtonHiddenState(false));
		
	}
	

	
	@Override
	protected void onAttachedToWindow()
	{
		super.onAttachedToWindow();
		
		// Registers for ButtonManager's group calls such as collapseAllButtons;
		// onDetachedFromWindow removes it again.
		ButtonManager.addButton(this);
		
		// A control attached while ButtonManager reports loading starts inactive with its off
		// label.
		if(ButtonManager.isLoading())
		{            
			setState(new ButtonInActiveState(inactiveStr,true));
		}
	}
	
	@Override
	protected void onDetachedFromWindow()
	{
		super.onDetachedFromWindow();
		
		ButtonManager.removeButton(this);				
	}
	
	
	public void expand(boolean animated)
    {
    	// Asks ButtonManager to collapse every registered button before this one is marked
    	// expanded and shown.
    	ButtonManager.collapseAllButtons(animated);
    	
    	isCollapsed = false;
    	
        // Each expand restarts the ten-second auto collapse.
        resetCollapseTimer();
    	
    	showView(subButtonsContainer, animated);
    }
	
	public void collapse(boolean animated)
	{
		isCollapsed = true;
		
		// Cancels any pending auto collapse so a manual collapse is not followed by a second one.
		collapseHandler.removeCallbacks(collapseButton);
        
        DeactivatableButton mainButton = getMainButton();
    
        // The main button always fades back in with animation; only the sub buttons follow the
        // animated flag.
        showView(mainButton, true);
        hideView(subButtonsContainer, animated);
	}
	
	protected void resetCollapseTimer()
	{
		collapseHandler.removeCallbacks(collapseButton);        
        collapseHandler.postDelayed(collapseButton, TIME_TO_COLLAPSE);
	}
		
	
	public void resetState(boolean animate)
	{	
		// Re-runs the stored stable state with the requested animation; onIsRemoved must have set
		// previousState first.
		previousState.setAnimate(animate);
		setState(previousState);
	}
	
		
	public void showError(String errorMsg,boolean animate)
	{
		showMessage(errorMsg, null,getContext().getResources().getColor(R.color.red), ERROR_DURATION, animate);
	}
	
	public void showErrorMessage(String errorMsg, ButtonState nextState)
	{
		showErrorMessage(errorMsg, nextState,true);
	}
	
	public void showErrorMessage(String errorMsg, ButtonState nextButtonState,boolean animate)
	{
		showMessage(errorMsg, nextButtonState,getContext().getResources().getColor(R.color.red), ERROR_DURATION, animate);
	}
	
	public void showMessage(String message,ButtonState nextButtonState, boolean animate)
	{
		showMessage(message, nextButtonState,getContext().getResources().getColor(R.color.blue), MESSAGE_DURATION, animate);
	}
	

	public void showMessage(String message,boolean animate)
	{
		showMessage(message, null, getContext().getResources().getColor(R.color.blue), MESSAGE_DURATION, animate);
	}
		
	public void showMessage(String message, ButtonState nextButtonState,int color, int duration,boolean animate)
	{
		// The message is queued first and the next state after it, so the next state waits behind
		// the message. A null nextButtonState is ignored by setState. If the message then leaves
		// the queue with nothing behind it, onIsRemoved falls back to resetState.
		ButtonState messageState = new ButtonMessageState(message, color,animate,duration);	
		setState(messageState);
		setState(nextButtonState);
	}

		
	public void showLoadingText(String loadingStr)
	{
		 // Changes only the displayed text. The parameter shadows the loadingStr field, which
		 // keeps its XML value.
		 loadingText.setText(loadingStr);
	}
    

	public void setState(ButtonState buttonState)
	{
		if(buttonState != null)
		{
			//Add the state to the queue only if it is different from the latest added state.
			//This prevents the queue from growing with the same state if setState is
			//called several times.
			
			if(stateQueue.isEmpty() ||
					buttonState.getClass() != stateQueue.getLast().getClass()) 
			{
				// When the queue is full, the newer entry is replaced and the running head is
				// kept. Example: the queue [hidden, message] becomes [hidden, active] after
				// setState(active).
				if(stateQueue.size() == MAX_STATE_QUEUE)
				{
					stateQueue.removeLast();
				}
				
				buttonState.setListener(this);
	
				stateQueue.addLast(buttonState);
	
				// A lone state starts at once. A second arrival asks a running head to finish so
				// the queued state can follow.
				if(stateQueue.size() == 1)
				{
					getCurrentState().run(this);
				}
				else if(stateQueue.size() == 2 && getCurrentState().isRunning())
				{
					getCurrentState().finish(this);
				}
			}
		}
		
	}
	
	public ButtonState getCurrentState()
	{
		// Returns null when the queue is empty.
		return !stateQueue.isEmpty() ? stateQueue.getFirst() : null;
	}
	
	

	protected void setShowingMessage(boolean animate)
	{
		this.showView(messageContainer, animate);
		
		// A collapsed control hides its sub buttons and loading text immediately. An expanded one
		// goes through collapse, which also cancels the auto collapse timer.
		if(isCollapsed)
		{
			this.hideView(subButtonsContainer,false);
			this.hideView(loadingContainer,false);
		}
		else
		{
			collapse(animate);
		}
		
		this.hideView(mainButton, animate);		
	}
	
	
	//////////////////////////////////////
	// View animation and state helpers
	//////////////////////////////////////

	

	
	protected void showView(final View view,boolean animated)
    {
		// The view becomes visible as the fade starts and is enabled only when the fade ends, so
		// it cannot be tapped mid-fade.
		if(animated)
		{		
			this.showViewAnimated(view, new AnimatorListener() 
			{
				@Override
				public void onAnimationStart(Animator animation)
				{
					view.setVisibility(View.VISIBLE);
				}
				
				@Override
				public void onAnimationRepeat(Animator animation)
				{
				}
				
				@Override
				public void onAnimationEnd(Animator animation)
				{
					view.setEnabled(true);	
				}
				
				@Override
				public void onAnimationCancel(Animator animation) 
				{	
				}
			});					
		}
		else
		{
			showView(view);
		}
	}
	
	protected void showViewAnimated(final View view, AnimatorListener listener)
	{
		
		// Fades from the current alpha to fully opaque over 400 ms, so a half-faded view continues
		// from where it is instead of jumping.
		ObjectAnimator slideInMainAnim = ObjectAnimator.ofFloat(view, "alpha",
                view.getAlpha(),1.0f);
		
		slideInMainAnim.setDuration(400);
		
		slideInMainAnim.addListener(listener);
		
		slideInMainAnim.start();
	}
	
	
	protected void showView(final View view)
	{
		view.setAlpha(1.0f);
		view.setVisibility(View.VISIBLE);
		view.setEnabled(true);
	}
	
	
	/**
	 * Inactive means dimmed to 35 percent alpha but still visible and enabled.
	 */
	protected void setViewInActive(final View view,boolean animated)
    {
		if(animated)
		{		
			this.setViewInActiveAnimated(view, new AnimatorListener() 
			{
				@Override
				public void onAnimationStart(Animator animation)
				{
					view.setVisibility(View.VISIBLE);
				}
				
				@Override
				public void onAnimationRepeat(Animator animation)
				{
				}
				
				@Override
				public void onAnimationEnd(Animator animation)
				{
					view.setEnabled(true);	
					view.setAlpha(0.35f);
				}
				
				@Override
				public void onAnimationCancel(Animator animation) 
				{	
				}
			});		
			
		}
		else
		{
			setViewInActive(view);
		}
	}
	

	protected void setViewInActiveAnimated(final View view, AnimatorListener listener)
	{
		ObjectAnimator slideInMainAnim = ObjectAnimator.ofFloat(view, "alpha",
                view.getAlpha(),0.35f);
		
		slideInMainAnim.setDuration(400);
		
		slideInMainAnim.addListener(listener);
		
		slideInMainAnim.start();
	}
	
	protected void setViewInActive(final View view)
	{
		view.setAlpha(0.35f);
		view.setVisibility(View.VISIBLE);
		view.setEnabled(true);
	}

   
    
    protected void hideView(final View view,boolean animated)
    {
    	if(animated)
		{		
			// The view is disabled as soon as the fade starts so it ignores touches while fading.
			// It becomes INVISIBLE at the end, which keeps its space in the layout.
			this.hideViewAnimated(view, new AnimatorListener() 
			{
				@Override
				public void onAnimationStart(Animator animation)
				{
					view.setEnabled(false);
					view.setVisibility(View.VISIBLE);
				}
				
				@Override
				public void onAnimationRepeat(Animator animation)
				{
				}
				
				@Override
				public void onAnimationEnd(Animator animation)
				{
					view.setVisibility(View.INVISIBLE);						
				}
				
				@Override
				public void onAnimationCancel(Animator animation) 
				{	
				}
			});		
			
		}
		else
		{
			hideView(view);
		}

    }
    
    protected void hideViewAnimated(View view,AnimatorListener listener)
    {

    	ObjectAnimator slideOutMainAnim = ObjectAnimator.ofFloat(view, "alpha",
                view.getAlpha(),0.0f);
    	
    	slideOutMainAnim.setDuration(400);
    	

    	slideOutMainAnim.addListener(listener);
    	
    	slideOutMainAnim.start();
    }
    
    /**
     * Immediate counterpart of the animated path; INVISIBLE keeps the view's layout space, unlike
     * GONE.
     */
    protected void hideView(View view)
    {
        view.setEnabled(false);
		view.setVisibility(View.INVISIBLE);
        view.setAlpha(0.0f);
    }
    
    protected boolean isCollapsed()
    {
    	return isCollapsed;
    }
    
    protected DeactivatableButton getMainButton()
    {
    	return mainButton;
    }
    
    protected TextView getMessageText()
    {
    	return messageText;
    }
    
    protected ViewGroup getMessageContainer()
    {
    	return messageContainer;
    }
    
    protected ViewGroup getLoadingContainer()
    {
    	return loadingContainer;
    }
    
    protected String getFinishLoadingStr()
    {
    	return finishedLoadingStr;
    }
    
    protected String getFailedLoadingStr()
    {
    	return failedLoadingStr;
    }
    
    protected String getInActiveStr()
    {
    	return inactiveStr;
    }
    
    protected String getConfirmButtonText()
    {
    	return confirmationStr;
    }


	/**
	 * Callback from the head state, which setState registered this control as listener of.
	 */
	@Override
	public void onIsRunning()
	{
		//Finish the current state if it is just a delay state or if more states
		//are waiting in the queue.
		if(getCurrentState().isDelayed() || (stateQueue.size() > 1))
		{
			getCurrentState().finish(this);		
		}
	}

	@Override
	public void onIsRemoved()
	{	
		//Remove the current buttonstate if it is not stable, or if it is stable but
		//other states are waiting in the queue.
		if(!getCurrentState().isStable() || (getCurrentState().isStable() && stateQueue.size() > 1))
		{		
			if(getCurrentState().isStable())
			{
				previousState = getCurrentState();			
			}
	
			stateQueue.removeFirst();
			
			if(stateQueue.size() > 0)
			{					
				getCurrentState().run(this);												
			}
			else
			{
				// With nothing left queued, the control returns to the last stable state.
				this.resetState(true);	
			}
		}
	}


	@Override
	public void setEnabled(boolean isEnabled)
	{
        // Comparing before and after means onEnabled fires only on a real change from disabled to
        // enabled, not on repeated setEnabled(true) calls.
        boolean isEnabledBeforeChange = isEnabled();
        
		super.setEnabled(isEnabled);
        
        if(isEnabledBeforeChange != isEnabled())
        {        
            if(this.isEnabled())
            {
                onEnabled();                
            }
        }
        
	}	
}
