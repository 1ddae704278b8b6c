/*
 * Walks the configuration wizard's activation page against the cloud stub. The launcher's first
 * started activity is turned into the wizard, and Next moves it to the activation page. A code is
 * typed and Next is clicked, then the looper runs until either the PIN page appears or the
 * feedback text is shown. The tests cover a valid code through the PIN and done pages to the room
 * screen, the messages for invalid and expired codes, and an unreachable cloud.
 */
package se.zenravan.bar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import se.zenravan.bar.confWizard.ConfigWizardActivity;

@RunWith(RobolectricTestRunner.class)
public class CloudTest {
    @Before
    public void startCloud() throws Exception {
        // Restores the cloud data and clears helper state that an earlier test left behind.
        Backends.startCloud();
        Backends.resetApp();
    }

    @After
    public void keepCloudUp() throws Exception {
        // The unreachable-cloud test stops the cloud, so it is brought back afterwards.
        Backends.startCloud();
    }

    private ConfigWizardActivity activationPage() {
        StartUpActivity launcher = Robolectric.buildActivity(StartUpActivity.class).setup().get();
        Intent next = Shadows.shadowOf(launcher).getNextStartedActivity();
        ConfigWizardActivity wizard = Robolectric.buildActivity(ConfigWizardActivity.class, next).setup().get();
        ((Button) wizard.findViewById(R.id.next_button)).performClick();
        // Gives the page change 500 ms of looper time before the activation page's views are used.
        Backends.runFor(500);
        return wizard;
    }

    /**
     * Returns null when activation moved on to the PIN page, and otherwise returns the feedback
     * text. The method never returns while neither has happened, because runUntil times out first.
     */
    private String activate(ConfigWizardActivity wizard, String code) {
        ((EditText) wizard.findViewById(R.id.pin_input)).setText(code);
        ((Button) wizard.findViewById(R.id.next_button)).performClick();
        TextView feedback = wizard.findViewById(R.id.server_feedback);
        Backends.runUntil(() -> wizard.findViewById(R.id.wiz_page_pin_title) != null
                || feedback.getVisibility() == TextView.VISIBLE);
        return feedback.getVisibility() == TextView.VISIBLE ? feedback.getText().toString() : null;
    }

    @Test
    public void validCodeLeadsThroughPinAndDoneToTheRoomScreen() {
        ConfigWizardActivity wizard = activationPage();
        // null means no feedback was shown, so the code was accepted.
        assertEquals(null, activate(wizard, "BOARD"));
        Backends.runFor(500);
        EditText pin = wizard.findViewById(R.id.pin_input);
        pin.setText("43");
        // A two-digit PIN leaves Next disabled. The four-digit one is accepted and then shown on
        // the following page.
        assertFalse(wizard.findViewById(R.id.next_button).isEnabled());
        pin.setText("4321");
        ((Button) wizard.findViewById(R.id.next_button)).performClick();
        Backends.runFor(500);
        TextView shown = wizard.findViewById(R.id.pin_code_text);
        assertEquals(wizard.getString(R.string.the_pin_code_is) + " 4321", shown.getText().toString());
        ((Button) wizard.findViewById(R.id.next_button)).performClick();
        // Next on the done page starts MainActivity.
        Intent next = Shadows.shadowOf(wizard).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void invalidAndExpiredCodesShowTheirMessages() {
        ConfigWizardActivity wizard = activationPage();
        assertEquals(wizard.getString(R.string.CLOUDInvalidPinCode), activate(wizard, "ZZZ99"));
        // The same activation page is reused. The second code's message replaces the first one in
        // the feedback view.
        assertEquals(wizard.getString(R.string.CLOUDExpiredPinCode), activate(wizard, "OLD42"));
        // A key may come tagged as a key.
        assertEquals(wizard.getString(R.string.CLOUDInvalidPinCode), se.zenravan.bar.utility.ConnectionManager
                .getErrorMessage(wizard.getString(R.string.key_tag) + "CLOUDInvalidPinCode", wizard));
    }

    @Test
    public void unreachableCloudShowsTheNetworkError() {
        // Stopped before the wizard is built, so the activation request cannot connect.
        Backends.stopCloud();
        ConfigWizardActivity wizard = activationPage();
        assertEquals(wizard.getString(R.string.network_error), activate(wizard, "BOARD"));
    }
}
