/*
 * Screen shown when the service cannot be reached. It lists the error messages from its intent
 * along with the service and calendar URLs and the current settings. While resumed, it listens for
 * sync results and runs a 50 ms loop that counts down to the next automatic sync and advances
 * ServiceHelper's clock. A successful sync or a system reboot returns to MainActivity with a
 * forced calendar reload. A failure redraws the error list, and a four-finger long press opens
 * settings.
 */
package se.zenravan.bar;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.TextView;

import java.text.DecimalFormat;
import java.util.ArrayList;

import se.zenravan.bar.BackgroundView.RoomStatus;
import se.zenravan.bar.backend.ErrorList;
import se.zenravan.bar.backend.Service;
import se.zenravan.bar.backend.Settings;
import se.zenravan.bar.buttons.ButtonActiveState;
import se.zenravan.bar.buttons.ConfirmationButton;
import se.zenravan.bar.listeners.ConfirmationButtonListener;
import se.zenravan.bar.utility.CalendarHelper;
import se.zenravan.bar.utility.ConnectionManager;
import se.zenravan.bar.utility.FontManager;
import se.zenravan.bar.utility.ServiceHelper;
import se.zenravan.bar.utility.ServiceHelper.ServiceSyncHandler;

public class ErrorActivity extends HideUIFragmentActivity
{
    private static final double DELTA_TIME = 5.0 / 100.0;
    
    private MainEventHandler eventHandler;
    
    private BackgroundView background;
    private TextView titleView;
    private TextView leadTitleView;
    private TextView errorTitleView;
    private TextView errorDescriptionView;
    private TextView reloadTextView;
    private ConfirmationButton retryButton;
    private SettingsDialogHandler settingsDialogHandler;
    
    protected void onCreate( Bundle savedInstanceState )
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.error_activity);

        background = (BackgroundView) findViewById(R.id.background);
        titleView = (TextView) findViewById(R.id.error_title);
        leadTitleView = (TextView) findViewById(R.id.lead_title);
        errorTitleView = (TextView) findViewById(R.id.error_message_title);
        errorDescriptionView = (TextView) findViewById(R.id.error_description);
        reloadTextView = (TextView) findViewById(R.id.auto_reload_text);

        titleView.setTypeface(FontManager.GetTrebuchetMS());
        leadTitleView.setTypeface(FontManager.GetHelveticaNeue());
        errorTitleView.setTypeface(FontManager.GetHelveticaNeue());
        errorDescriptionView.setTypeface(Typeface.MONOSPACE);
        reloadTextView.setTypeface(FontManager.GetHelveticaNeue());

        retryButton = (ConfirmationButton) findViewById(R.id.retry_button);
        
        // Puts the background into its error state.
        background.setRoomStatus(RoomStatus.error);
        retryButton.setState(new ButtonActiveState(true));
        retryButton.setConfirmationButtonListener(new ConfirmationButtonListener()
        {
            public void onEnabled()
            {
            }
            
            // Starts a sync immediately; its outcome comes back through serviceSyncHandler.
            public void onConfirmationConfirm()
            {
                Service.instance().sync();
            }
            
            public void onConfirmationCancel()
            {
            }
        });
        
        settingsDialogHandler = new SettingsDialogHandler();
        
        // A plain tap does nothing here; only the four-finger long press is acted on.
        eventHandler = new MainEventHandler(this) {
            public void onTap()
            {
            }
            
            public void onFourFingerLongPress()
            {
                settingsDialogHandler.goToSettings(ErrorActivity.this);
            }
        };
        
        Intent intent = getIntent();
        String title = intent.getStringExtra(getString(R.string.ERROR_TITLE_KEY));
        titleView.setText(title);
        
        Bundle bundle = this.getIntent().getExtras();
        // The error list is read from the intent extras and may be null, in which case only the
        // URLs and settings are shown.
        ArrayList<String> errors = bundle.getStringArrayList(getString(R.string.ERROR_MESSAGES_KEY));
        showErrors(errors);
    }
    
    /**
     * Entries come in pairs, a localized message and then the raw message, as built by
     * onServiceFailure. Each pair shows its first entry, or its second when the first is null. A
     * non-null list must have at least one entry.
     */
    private void showErrors(ArrayList<String> errors)
    {
        String errorDescription = "";
        if(errors != null)
        {
            // More than two entries means more than one pair, so a heading is shown and each pair
            // becomes a bullet.
            if(errors.size() > 2)
            {
                errorDescription += getString(R.string.multiple_errors) + "\n";
                for(int i = 0; i < errors.size(); ++i)
                {
                    String errorMessage = errors.get(i);
                    // The ++i here together with the loop's ++i advances two entries per pass. For
                    // example, entries a, b, c, d give bullets a and c, while a, b, c gives
                    // bullets a and c.
                    if(++i < errors.size() && errorMessage == null)
                        errorMessage = errors.get(i); // Use the next entry when this one is missing
                    errorDescription += getString(R.string.bullet) + " " + errorMessage + "\n";
                }
            }
            else
            {
                String errorMessage = errors.get(0);
                if(errors.size() > 1 && errorMessage == null)
                        errorMessage = errors.get(1); // Use the next entry when this one is missing
                errorDescription += errorMessage + "\n";
            }
            errorDescription += "\n";
        }
        
        // The URLs and settings are appended whether or not any errors were passed in.
        errorDescription += getString(R.string.service_url);
        errorDescription += ServiceHelper.getServiceURL() + "\n";
        errorDescription += getString(R.string.calendar_url);
        errorDescription += CalendarHelper.getCalendarURL() + "\n";
        errorDescription += "\n";
        
        errorDescription += getString(R.string.settings);
        errorDescription += "\n";
        errorDescription += ServiceHelper.settingsToString();
        errorDescription += "\n\n";
        
        errorDescription += getString(R.string.service_settings);
        errorDescription += "\n";
        errorDescription += ServiceHelper.serviceSettingsToString();
        
        errorDescriptionView.setText(errorDescription);
    }
    
    /**
     * Registers for sync results, resets ServiceHelper, and starts the update loop, which runs
     * until onPause.
     */
    public void onResume()
    {
        super.onResume();

        ServiceHelper.addServiceHandler(serviceSyncHandler);
        ServiceHelper.reset();
        updateHandler.post(updater);
    }

    public void onPause()
    {
        super.onPause();
        
        ServiceHelper.removeServiceHandler(this.serviceSyncHandler);
        updateHandler.removeCallbacks(updater);
        // Set back to 0 so that the first tick after resuming only records the time. Otherwise the
        // delta would include the whole paused period.
        previousMillis = 0;
    }
    
    /**
     * Forwards each sync callback to the matching private handler on this activity.
     */
    private ServiceSyncHandler serviceSyncHandler = new ServiceSyncHandler() {
        
        @Override
        public void onNewSettings(Settings newSettings)
        {
            onServiceNewSettings(newSettings);
        }
        
        @Override
        public void onFailure(ErrorList errors)
        {
            onServiceFailure(errors);
        }
        
        @Override
        public void onCompletion()
        {
            onServiceCompletion();
        }

        @Override
        public void onSystemReboot()
        {
            onServiceSystemReboot();
        }
    };
    
    /**
     * Opens MainActivity with the force-reload flag set, then finishes this activity so it leaves
     * the back stack.
     */
    private void reloadCalendar()
    {
        Intent intent = new Intent(this, MainActivity.class);
        intent.putExtra(getString(R.string.MAIN_FORCE_CALENDAR_RELOAD),true);
        startActivity(intent);
        finish();
    }

    private void onServiceNewSettings(Settings newSettings)
    {
    }
    
    @Override 
    public boolean onTouchEvent(MotionEvent ev)
    {
        super.onTouchEvent(ev);
        return eventHandler.handleTouchEvent(ev);
    }

    /**
     * Gives the event handler every touch before child views can consume it, which lets
     * multi-finger gestures over the buttons still register.
     */
    @Override 
    public boolean dispatchTouchEvent(MotionEvent ev)
    {
        eventHandler.handleDispatchedTouchEvent(ev);
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Builds two entries per error, the localized message and then the raw one, in the pair layout
     * that showErrors expects.
     */
    private void onServiceFailure(ErrorList errors)
    {
        ArrayList<String> errorMessages = new ArrayList<String>();
        
        for(int i = 0; i < errors.size(); ++i)
        {
            errorMessages.add(ConnectionManager.getErrorMessage(errors.get(i).getLocaleKey(), this));
            errorMessages.add(errors.get(i).getMessage());
        }
        
        showErrors(errorMessages);
    }
    
    private void onServiceCompletion()
    {
        reloadCalendar();
    }
    
    private void onServiceSystemReboot()
    {
        reloadCalendar();
    }
    
    private long previousMillis = 0;
    private Handler updateHandler = new Handler();
    /**
     * Runs every 50 ms while resumed. On each tick it shows the seconds left until the next sync
     * and advances ServiceHelper by the time elapsed since the previous tick.
     */
    private Runnable updater = new Runnable() {
        
        @Override
        public void run()
        {
            long millis = SystemClock.uptimeMillis();
            long delta = millis - previousMillis;
            // The first tick after resume has no previous time, so it only records the time.
            if(previousMillis > 0)
            {
                String autoReloadText = getString(R.string.automatic_reload_in);
                // The "#" pattern prints the seconds as a whole number. The text is set before
                // ServiceHelper.update, so it shows the value from before this tick.
                autoReloadText += " " + new DecimalFormat("#").format(ServiceHelper.getSecondsUntilNextSync());
                autoReloadText += " " + getString(R.string.seconds);
                reloadTextView.setText(autoReloadText);
                // The elapsed milliseconds are passed as seconds; for example, 50 ms becomes 0.05.
                ServiceHelper.update(delta / 1000.0);
            }
            previousMillis = millis;
            // Posts itself again, so the loop continues until onPause removes the callback.
            updateHandler.postDelayed(updater, 50);
        }
    };
}
