package se.zenravan.bar;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.text.method.PasswordTransformationMethod;
import android.widget.EditText;
import android.widget.Toast;

import se.zenravan.bar.confWizard.ConfigWizardActivity;
import se.zenravan.bar.utility.Config;
import se.zenravan.bar.utility.PreferencesUtils;

/**
 * Shows an AlertDialog box in which the user can enter the admin PIN to access the device settings.
 * The dialog will fade away after a certain amount of time (20 seconds) if the user do not interact with it.
 */
public class SettingsDialogHandler {

    /**
     * Non-null only while a dialog is showing; goToSettings uses it to avoid opening a second
     * dialog on top of the first.
     */
    private AlertDialog dialog;

    private Handler timeHandler = new Handler();
    /**
     * Fires after 20 seconds without input and closes the dialog the same way the Cancel button
     * does.
     */
    private Runnable updateTimeTask = new Runnable() {
        @Override
        public void run() {
            if (dialog != null && dialog.isShowing()) {
                dialog.cancel();
                removeDialog();
            }
        }
    };

    /**
     * Does nothing if a dialog is already open, so repeated taps show only one dialog and start
     * only one timer.
     */
    public void goToSettings(Activity activity) {
        if (dialog == null) {
            dialog = createAndShowAlertDialog(activity);
            resetTimer();
        }
    }

    /**
     * Creates and shows the dialog box
     * @return The AlertDialog that was created
     */
    private AlertDialog createAndShowAlertDialog(final Activity activity) {
        AlertDialog.Builder alert = new AlertDialog.Builder(activity);

        final EditText input = new EditText(activity);
        // Phone input brings up a numeric keypad, and the length filter stops input after four
        // characters.
        input.setInputType(InputType.TYPE_CLASS_PHONE);
        input.setTransformationMethod(PasswordTransformationMethod.getInstance());
        InputFilter[] filterArray = new InputFilter[1];
        filterArray[0] = new InputFilter.LengthFilter(4);
        input.setFilters(filterArray);
        alert.setView(input);
        alert.setTitle(activity.getString(R.string.enter_pin));
        alert.setIcon(R.drawable.ic_launcher);
        alert.setMessage(activity.getString(R.string.enter_admin_pin_to_go_to_settings));

        // Ok button listener
        alert.setPositiveButton(activity.getString(R.string.ok), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                // Reads the stored PIN on every press, so a PIN changed in settings takes effect
                // without rebuilding this handler. When none is stored, the default PIN resource
                // is compared instead.
                String pin = PreferencesUtils.getString(activity, activity.getString(R.string.shared_pref_pin_key),
                        activity.getString(R.string.default_pin));
                String pinInput = input.getText().toString();
                if (pin.equals(pinInput)) {
                    Intent intent = new Intent(activity, ConfigWizardActivity.class);
                    activity.startActivity(intent);
                } else {
                    Toast toast = Toast.makeText(activity, activity.getString(R.string.pin_incorrect), Toast.LENGTH_SHORT);
                    toast.show();
                }
                // The dialog closes after both a right and a wrong PIN, so a new attempt needs a
                // new call to goToSettings.
                dialog.dismiss();
                removeDialog();
            }
        });

        // Cancel button listener
        alert.setNegativeButton(activity.getString(R.string.cancel), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                dialog.cancel();
                removeDialog();
            }
        });

        // Back or a touch outside cancels the dialog too, so the next goToSettings can show one.
        alert.setOnCancelListener(new DialogInterface.OnCancelListener() {
            public void onCancel(DialogInterface canceled) {
                if (canceled == dialog) {
                    removeDialog();
                }
            }
        });

        // Set a TextWatcher to reset the inactivity timer
        input.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Every keystroke pushes the timeout back a full 20 seconds.
                resetTimer();
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
            @Override
            public void afterTextChanged(Editable s) {}
        });

        return alert.show();
    }

    /**
     * Remove the dialog box and stops the inactivity timer.
     */
    private void removeDialog() {
        // Clears the field and removes the pending timeout, so a timer callback cannot act on a
        // dialog that is already gone.
        if (dialog != null) {
            dialog.cancel();
            dialog.dismiss();
        }
        dialog = null;
        timeHandler.removeCallbacks(updateTimeTask);
    }

    /**
     * Resets the inactivity timer
     */
    private void resetTimer() {
        // Drops any earlier callback before posting, so only one timeout is ever pending.
        timeHandler.removeCallbacks(updateTimeTask);
        timeHandler.postDelayed(updateTimeTask, Config.SETTINGS_DIALOG_TIME);
    }
}
