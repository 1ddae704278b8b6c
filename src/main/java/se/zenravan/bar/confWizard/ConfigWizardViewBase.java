/*
 * Shared frame for wizard pages: a vertical LinearLayout that inflates a common layout holding the
 * Back and Next buttons and puts the page's own layout into its content container. Button clicks
 * go through the overridable backClicked and nextClicked, which by default call the listener
 * supplied by the hosting activity. Subclasses choose through canProceed whether Next starts
 * enabled, and switch the buttons with enableNext and enableBack.
 */
package se.zenravan.bar.confWizard;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import se.zenravan.bar.R;
import se.zenravan.bar.utility.FontManager;

public abstract class ConfigWizardViewBase extends LinearLayout
{
	public interface ConfigWizardViewListener
	{
		public void onNextClicked();
		public void onBackClicked();
		public boolean isFirst();
		public boolean isLast();
	}
	
	private ConfigWizardViewListener listener;
	private LinearLayout contentContainer;
	private Button nextButton;
	private Button backButton;
	
	public ConfigWizardViewBase(Context context)
	{
		this(context, null);
	}

	public ConfigWizardViewBase(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	/**
	 * Only this constructor builds the page; the two-argument one leaves the listener and the
	 * buttons unset.
	 */
	public ConfigWizardViewBase(Context context, int contentID, ConfigWizardViewListener listener)
	{
		super(context, null);
		this.listener = listener;
		
		setOrientation(VERTICAL);
		setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.conf_wizard_base_page, this, true);
		
		contentContainer = (LinearLayout) findViewById(R.id.content_container);
		backButton = (Button) findViewById(R.id.back_button);
		nextButton = (Button) findViewById(R.id.next_button);
		
		// The page layout is inflated into the content container, not into this view, so it sits
		// inside the frame given by the base layout.
		inflater.inflate(contentID, contentContainer);
		
		backButton.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				backClicked();
			}
		});
		
		nextButton.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				nextClicked();
			}
		});
		
		backButton.setTypeface(FontManager.GetHelveticaNeue());
		nextButton.setTypeface(FontManager.GetHelveticaNeue());
		
		// This runs inside the base constructor, before a subclass constructor body or its field
		// initialisers, so canProceed must not depend on subclass fields.
		setupButtons();
	}
	
	protected void backClicked()
	{
		goBack();
	}
	
	protected void nextClicked()
	{
		goToNextPage();
	}
	
	private void setupButtons()
	{
		if(listener != null)
		{	
			if(listener.isFirst())
			{
				// On the first page Back is hidden, not dimmed.
				enableBack(false, false);
			}
			
			nextButton.setText(getNextButtonText());
			
			if(!canProceed())
			{
				// A page that cannot proceed starts with Next visible but dimmed.
				enableNext(false, true);
			}
		}
	}
	
	protected void enableNext(boolean isNextEnabled, boolean isVisible)
	{
		if(isNextEnabled)
		{
			enabledButton(nextButton);
		}
		else
		{
			disableButton(nextButton, isVisible);
		}
	}
	
	protected void enableBack(boolean isBackEnabled, boolean isVisible)
	{
		if(isBackEnabled)
		{
			enabledButton(backButton);
		}
		else
		{
			disableButton(backButton, isVisible);
		}
	}
	
	/**
	 * A disabled button is either dimmed to 35% opacity or made invisible; enabledButton undoes
	 * both.
	 */
	private void disableButton(Button button, boolean isVisible)
	{
		button.setEnabled(false);
		
		if(isVisible)
		{
			button.setAlpha(0.35f);
		}
		else
		{
			button.setVisibility(INVISIBLE);
		}
	}
	
	private void enabledButton(Button button)
	{
		button.setEnabled(true);
		button.setAlpha(1f);
		button.setVisibility(VISIBLE);
	}
    
    protected void goToNextPage()
    {
    	if(listener != null)
    	{
    		listener.onNextClicked();
    		// Next is disabled right after advancing, so a further tap on this page cannot move
    		// forward again.
    		enableNext(false, true);
    	}
    }
    
    protected void goBack()
    {
    	// Back is ignored on the first page.
    	if(listener != null && !listener.isFirst())
    	{
    		listener.onBackClicked();
    		enableBack(false, true);
    	}
    }
	
	private String getNextButtonText()
	{
		// Called only when listener is non-null; on the last page the Next button reads as done.
		return listener.isLast()? getContext().getString(R.string.done) : getContext().getString(R.string.next);
	}
	
	protected abstract boolean canProceed();
	
}
