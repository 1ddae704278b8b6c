/*
 * Informational first wizard page: it shows a title and two text blocks in the wizard fonts, and
 * Next advances at once.
 */
package se.zenravan.bar.confWizard;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import se.zenravan.bar.R;
import se.zenravan.bar.utility.FontManager;

public class ConfigWizardViewWelcome extends ConfigWizardViewBase
{	
	public ConfigWizardViewWelcome(Context context)
	{
		this(context, (AttributeSet) null);
	}

	public ConfigWizardViewWelcome(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}
	
	public ConfigWizardViewWelcome(Context context, ConfigWizardViewListener listener)
	{
		super(context, R.layout.conf_wizard_page_welcome, listener);
		
		TextView title = (TextView)findViewById(R.id.wiz_page_welcome_title);
		TextView text0 = (TextView)findViewById(R.id.wiz_page_welcome_text_0);
		TextView text1 = (TextView)findViewById(R.id.wiz_page_welcome_text_1);
		
		title.setTypeface(FontManager.GetTrebuchetMS());
		text0.setTypeface(FontManager.GetHelveticaNeue());
		text1.setTypeface(FontManager.GetHelveticaNeue());
	}

	@Override
	protected boolean canProceed()
	{
		// There is nothing to enter, so Next starts enabled; Back is hidden because the activity's
		// listener reports this page as first.
		return true;
	}

}
