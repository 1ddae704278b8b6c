/*
 * Wizard page where an optional four-digit PIN is chosen. Every edit writes the PIN preference at
 * once: four digits store that PIN, while an empty or partial entry stores the default PIN. Next
 * is enabled for empty or complete input and disabled for partial input; the done page later reads
 * the same preference.
 */
package se.zenravan.bar.confWizard;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import se.zenravan.bar.R;
import se.zenravan.bar.utility.FontManager;
import se.zenravan.bar.utility.PreferencesUtils;

public class ConfigWizardViewPin extends ConfigWizardViewBase {

    /**
     * Not static, so it is still unset while the base constructor runs; canProceed does not read
     * it.
     */
    private int PIN_CODE_LENGTH = 4;

    private EditText inputField;

    public ConfigWizardViewPin(Context context) {
		this(context, (AttributeSet) null);
	}
	
	public ConfigWizardViewPin(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public ConfigWizardViewPin(Context context, ConfigWizardViewListener listener) {
		super(context, R.layout.conf_wizard_page_pin, listener);

		TextView title = (TextView) findViewById(R.id.wiz_page_pin_title);
		TextView text0 = (TextView) findViewById(R.id.wiz_page_pin_text_0);
        TextView text1 = (TextView) findViewById(R.id.wiz_page_pin_text_1);
		inputField = (EditText) findViewById(R.id.pin_input);
        
        title.setTypeface(FontManager.GetTrebuchetMS());
		text0.setTypeface(FontManager.GetHelveticaNeue());
		text1.setTypeface(FontManager.GetHelveticaNeue());
		inputField.setTypeface(FontManager.GetHelveticaNeue());

        // A saved PIN is shown again. It is set before the filters and the watcher are attached,
        // so it is neither filtered nor saved again.
        String oldPin = PreferencesUtils.getString(getContext(), getContext().getString(R.string.shared_pref_pin_key), null);

        if(oldPin != null)
        {
            inputField.setText(oldPin);
        }

        InputFilter filter = new InputFilter()
        {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend)
            {
                for (int i = start; i < end; i++)
                {
                    // Any non-digit in an insertion rejects the whole insertion.
                    if (!Character.isDigit(source.charAt(i)))
                    {
                        return "";
                    }
                }
                return null;
            }
        };

        InputFilter maxLengthFilter = new InputFilter.LengthFilter(PIN_CODE_LENGTH);
        inputField.setFilters(new InputFilter[] {filter, maxLengthFilter});

        inputField.addTextChangedListener(new TextWatcher()
        {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) { }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) { }

            @Override
            public void afterTextChanged(Editable s) {
                // Typing "12" stores the default PIN and disables Next. "1234" stores 1234, hides
                // the keyboard and enables Next. Clearing the field stores the default and enables
                // Next.
                if (s.length() == PIN_CODE_LENGTH) {
                    PreferencesUtils.setString(getContext(), getContext().getString(R.string.shared_pref_pin_key), s.toString());

                    InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(inputField.getWindowToken(), 0);

                    enableNext(true, true);
                } else if (s.length() == 0) {
                    PreferencesUtils.setString(getContext(), getContext().getString(R.string.shared_pref_pin_key), getContext().getString(R.string.default_pin));
                    enableNext(true, true);
                } else {
                    PreferencesUtils.setString(getContext(), getContext().getString(R.string.shared_pref_pin_key), getContext().getString(R.string.default_pin));
                    enableNext(false, true);
                }
            }
        });
	}

	@Override
	protected boolean canProceed()
	{
		// True lets the user skip this page without typing. The stored PIN then stays as it was,
		// or is absent, in which case the done page shows the default.
		return true;
	}
}
