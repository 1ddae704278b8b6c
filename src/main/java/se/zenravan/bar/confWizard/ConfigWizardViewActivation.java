/*
 * Wizard page that collects a five-character activation code and sends it to the backend. The text
 * watcher enables Next only when exactly five letters or digits are entered. Next then calls
 * connectToServer instead of advancing, and the wizard moves on only from the success callback.
 * While the request runs, Back, Next and the field are disabled. Success stores two preference
 * flags and advances; failure shows a message and restores the controls.
 */
package se.zenravan.bar.confWizard;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Spanned;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import se.zenravan.bar.R;
import se.zenravan.bar.backend.Error;
import se.zenravan.bar.backend.Service;
import se.zenravan.bar.backend.ServiceActivationCallback;
import se.zenravan.bar.backend.barJNI;
import se.zenravan.bar.utility.ConnectionManager;
import se.zenravan.bar.utility.ErrorHelper;
import se.zenravan.bar.utility.FontManager;
import se.zenravan.bar.utility.PreferencesUtils;

public class ConfigWizardViewActivation extends ConfigWizardViewBase
{
    private static final int ACTIVATION_CODE_LENGTH = 5;
    private EditText inputField;
    private TextView statusText;
    
    public ConfigWizardViewActivation(Context context)
    {
		this(context, (AttributeSet) null);
	}
	
	public ConfigWizardViewActivation(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}
	
	public ConfigWizardViewActivation(Context context, ConfigWizardViewListener listener)
	{
		super(context, R.layout.conf_wizard_page_activation, listener);
		
		TextView title = (TextView)findViewById(R.id.wiz_page_activation_title);
		TextView text0 = (TextView)findViewById(R.id.wiz_page_activation_text_0);
		inputField = (EditText) findViewById(R.id.pin_input);
		statusText = (TextView) findViewById(R.id.server_feedback);

		inputField.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);

		// Rejects the whole inserted chunk if any character in it is not a letter or digit:
		// returning an empty string drops the insertion, while null keeps it. Pasting "AB-12"
		// inserts nothing, but "AB12" is accepted.
		InputFilter filter = new InputFilter() 
		{
			@Override
			public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) 
			{
				for (int i = start; i < end; i++) 
				{
					if (!Character.isLetterOrDigit(source.charAt(i)))
					{
						return "";
					}
				}
				return null;
			}
		};

		// Runs after the character filter and cuts off input beyond five characters.
		InputFilter maxLengthFilter = new InputFilter.LengthFilter(ACTIVATION_CODE_LENGTH);
		inputField.setFilters(new InputFilter[] {filter, maxLengthFilter});
		
		inputField.addTextChangedListener(new TextWatcher()
		{
	        @Override
	        public void onTextChanged(CharSequence s, int start, int before, int count) { }
	        
	        @Override
	        public void beforeTextChanged(CharSequence s, int start, int count, int after) { }
	        
	        @Override
	        public void afterTextChanged(Editable s)
	        {
	            // Only a full five-character code enables Next. The soft keyboard is hidden at
	            // that point, since the filter blocks any further characters.
	            if(s.length() == ACTIVATION_CODE_LENGTH)
	            {
	                enableNext(true, true);

	                InputMethodManager imm = (InputMethodManager)getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
	                imm.hideSoftInputFromWindow(inputField.getWindowToken(), 0);
	            }
	            else
	            {
	                enableNext(false, true);
	            }

	            // Any edit hides the previous error or server message.
	            statusText.setVisibility(INVISIBLE);
	        }
	    });
		
		title.setTypeface(FontManager.GetTrebuchetMS());
		text0.setTypeface(FontManager.GetHelveticaNeue());
		inputField.setTypeface(FontManager.GetHelveticaNeue());
		statusText.setTypeface(FontManager.GetHelveticaNeue());
		
		// Adds the backend base URL plus "/guide" on a new line below the intro text.
		text0.setText(text0.getText() + "\n" + barJNI.baseURL_get() + "/guide");
	}
	
	private void connectToServer(String activationCode)
	{
		// The controls stay locked until handleSuccess or handleError runs, so a second request
		// cannot be sent and the page cannot be left while the request is pending.
		enableBack(false, true);
		enableNext(false, true);
		inputField.setEnabled(false);
		
		Service.instance().activate(activationCode, new ServiceActivationCallback()
		{
			@Override
			public void onActivation()
			{
				handleSuccess();
			}

			@Override
			public void onFailure(Error error)
			{
				handleError(error);
			}
		});
	}
	
	private void handleSuccess()
	{
		//Mark that settings should be reloaded
    	PreferencesUtils.setBoolean(getContext(), getContext().getString(R.string.shared_pref_should_settings_reload), true);
    	
    	//Mark remote settings as done
    	PreferencesUtils.setBoolean(getContext(), getContext().getString(R.string.shared_pref_remote_settings_done), true);
		// goToNextPage calls the wizard listener, which moves the activity to the PIN page; the
		// controls on this view are then restored.
		goToNextPage();
		enableBack(true, true);
		enableNext(false, true);
		inputField.setEnabled(true);
    }
	
	private void handleError(Error error)
	{
		Log.e("BOOKAROOM", "ConfigWizardViewActivation " + error.getLocaleKey());
		Log.e("BOOKAROOM", "ConfigWizardViewActivation" + error.getErrorCode());
		Log.e("BOOKAROOM", "ConfigWizardViewActivation" + error.getInternalErrorCode());
		// Network failures get one fixed message; other errors are looked up from the error's
		// locale key.
		if(ErrorHelper.isNetworkError(error))
		{
			statusText.setText(getContext().getString(R.string.network_error));
		}
		else
		{
			statusText.setText(ConnectionManager.getErrorMessage(error.getLocaleKey(), getContext()));
		}

		statusText.setVisibility(View.VISIBLE);
		enableBack(true, true);
		// Next is enabled again only if the field still holds a full code, so the user can retry
		// without retyping.
		enableNext(inputField.getText().length() == ACTIVATION_CODE_LENGTH, true);
		inputField.setEnabled(true);
	}
    
	@Override
	protected boolean canProceed()
	{
		// False keeps Next disabled when the page is built; the text watcher enables it later.
		return false;
	}
	
	@Override
	protected void nextClicked()
	{
		// Replaces the base behaviour of advancing at once: this page advances only after the
		// server accepts the code.
		String activationCode = inputField.getText().toString();

		if(activationCode.length() == ACTIVATION_CODE_LENGTH)
		{
			connectToServer(activationCode);
		}
		else
		{
			// A code of the wrong length gets an inline error, and nothing is sent.
			statusText.setText(getContext().getString(R.string.error) + ": " + getContext().getString(R.string.invalid_code_length));
			statusText.setVisibility(View.VISIBLE);
		}
	}
}
