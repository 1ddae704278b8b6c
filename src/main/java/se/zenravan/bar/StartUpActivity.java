package se.zenravan.bar;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import se.zenravan.bar.backend.Service;
import se.zenravan.bar.backend.barJNI;
import se.zenravan.bar.confWizard.ConfigWizardActivity;
import se.zenravan.bar.utility.PreferencesUtils;

/**
 * Start up activity for the BooKARoom app. 
 * Detects if there are saved settings from the remote configuration server and jumps
 * directly to the MainActivity. Else jumps to the ConfigWizardActivity of which will goes through
 * the settings on the server.
 *
 */
public class StartUpActivity extends Activity
{
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		
		// First set the parameters for the Service instance
		String username = getString(R.string.remote_settings_user_name);
		String password = getString(R.string.remote_settings_password);
		
		// The base URL comes from native code; credentials come from string resources.
		String url = barJNI.baseURL_get();
		Service admin = Service.instance();
		admin.setServiceURL(url);
		admin.setBasicAuthentication(username, password);
		// Sets the service's default refresh rate to 30.0.
		admin.setDefaultRefreshRate(30.0);
	}
	
	@Override
	public void onResume()
	{
		super.onResume();
		
		// Checked on every resume, not only on create, so coming back after the wizard finishes
		// routes to MainActivity.
		boolean isDone = PreferencesUtils.getBoolean(this, 
				getString(R.string.shared_pref_remote_settings_done), false);

        Intent intent = null;
		if(isDone)
		{
			intent = new Intent(this, MainActivity.class);
		}
		else
		{
			intent = new Intent(this, ConfigWizardActivity.class);
            // Asks the wizard to start from its first page on a first-time setup.
            intent.putExtra(getString(R.string.show_first_page), true);
		}

        if(intent != null) {
            startActivity(intent);
            // Finishing keeps this routing screen off the back stack.
            finish();
        }
	}

}
