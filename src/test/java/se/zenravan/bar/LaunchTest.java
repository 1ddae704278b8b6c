/*
 * Checks a first launch: the start-up screen opens the configuration wizard and finishes itself.
 * It checks the wizard's welcome page, and the activation page's code field, which takes only five
 * letters or digits and enables Next only when full. It also checks the backend log file in the
 * app's files folder. settle runs the main looper for one second of its clock so that page changes
 * take effect.
 */
package se.zenravan.bar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import se.zenravan.bar.confWizard.ConfigWizardActivity;
import se.zenravan.bar.utility.ServiceHelper;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {
    private ConfigWizardActivity launchWizard() {
        StartUpActivity launcher = Robolectric.buildActivity(StartUpActivity.class).setup().get();
        Intent next = Shadows.shadowOf(launcher).getNextStartedActivity();
        assertEquals(ConfigWizardActivity.class.getName(), next.getComponent().getClassName());
        // The launcher must be finishing once it has started the wizard.
        assertTrue(launcher.isFinishing());
        return Robolectric.buildActivity(ConfigWizardActivity.class, next).setup().get();
    }

    private static void settle() {
        // Runs the tasks that fall due within the next second of looper time, enough for the page
        // change to finish.
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
    }

    @Test
    public void firstRunOpensTheWizardOnItsWelcomePage() {
        ConfigWizardActivity wizard = launchWizard();
        TextView title = wizard.findViewById(R.id.wiz_page_welcome_title);
        assertEquals(wizard.getString(R.string.wiz_welcome_title), title.getText().toString());
    }

    @Test
    public void wizardMovesToActivationAndBackAndTakesOnlyFiveLettersOrDigits() {
        ConfigWizardActivity wizard = launchWizard();
        ((Button) wizard.findViewById(R.id.next_button)).performClick();
        settle();
        EditText code = wizard.findViewById(R.id.pin_input);
        Button next = wizard.findViewById(R.id.next_button);
        // An empty code leaves Next disabled.
        assertFalse(next.isEnabled());

        code.setText("ab-12");
        // The hyphen makes the whole text rejected, so the field stays empty rather than keeping
        // its letters and digits.
        assertEquals("", code.getText().toString());
        code.setText("ab12");
        assertFalse(next.isEnabled());
        code.append("C");
        assertEquals("ab12C", code.getText().toString());
        // The fifth character is what enables Next.
        assertTrue(next.isEnabled());
        code.append("D");
        // A sixth character is dropped, so the code stays at five.
        assertEquals("ab12C", code.getText().toString());

        ((Button) wizard.findViewById(R.id.back_button)).performClick();
        settle();
        assertTrue(wizard.findViewById(R.id.wiz_page_welcome_title) != null);
        // Going back brings the welcome page back, and the activation page's field is gone.
        assertTrue(wizard.findViewById(R.id.pin_input) == null);
    }

    @Test
    public void backendLogIsWrittenInTheFilesFolder() throws Exception {
        // A screen that closes lets the next one open the log in its own files folder.
        Robolectric.buildActivity(ConfigWizardActivity.class).setup().destroy();
        ConfigWizardActivity wizard = launchWizard();
        File log = new File(wizard.getFilesDir(), "bar.log");
        assertTrue(log.exists());
        // The helper reading the log and the file read directly must both hold the line written
        // when the log opens.
        String lines = ServiceHelper.readLogReversed(5);
        assertTrue(lines, lines.contains("Log opened."));
        assertTrue(new String(java.nio.file.Files.readAllBytes(log.toPath())).contains("Log opened."));
    }
}
