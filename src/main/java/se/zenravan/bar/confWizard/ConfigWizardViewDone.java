/*
 * Final wizard page: it shows the PIN stored in preferences and, as the last page, labels Next as
 * done. The activity's listener turns that click into the switch to the main screen.
 */
package se.zenravan.bar.confWizard;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import se.zenravan.bar.R;
import se.zenravan.bar.utility.FontManager;
import se.zenravan.bar.utility.PreferencesUtils;

public class ConfigWizardViewDone extends ConfigWizardViewBase
{
    public ConfigWizardViewDone(Context context)
    {
        this(context, (AttributeSet) null);
    }

    public ConfigWizardViewDone(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public ConfigWizardViewDone(Context context, ConfigWizardViewListener listener) {
        super(context, R.layout.conf_wizard_page_done, listener);
        // Falls back to the default PIN when none is stored, for example when the PIN page was
        // left without typing anything.
        String pin = PreferencesUtils.getString(getContext(), getContext().getString(R.string.shared_pref_pin_key), getContext().getString(R.string.default_pin));

        TextView title = (TextView) findViewById(R.id.wiz_page_done_title);
        TextView text0 = (TextView) findViewById(R.id.wiz_page_done_text_0);
        TextView pinCode = (TextView) findViewById(R.id.pin_code_text);
        pinCode.setText(getContext().getString(R.string.the_pin_code_is) + " " + pin);

        title.setTypeface(FontManager.GetTrebuchetMS());
        text0.setTypeface(FontManager.GetHelveticaNeue());
        pinCode.setTypeface(FontManager.GetHelveticaNeue());

    }

	@Override
	protected boolean canProceed()
	{
		// Next is enabled from the start.
		return true;
	}

}
