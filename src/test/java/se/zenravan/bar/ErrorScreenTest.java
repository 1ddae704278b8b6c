/*
 * Drives the error screen that the room screen opens when the cloud no longer knows the device's
 * room. Each test activates the device against the cloud stub and then changes the room's uid in
 * the cloud data. It builds MainActivity, waits for the ErrorActivity intent it starts, and builds
 * that screen from the intent, tearing the room screen down. One test checks the error text, the
 * reload countdown and the retry button, first with the cloud down and then up. The other checks
 * the four-finger long press that asks for the PIN and opens the wizard.
 */
package se.zenravan.bar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.MotionEvent;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import se.zenravan.bar.confWizard.ConfigWizardActivity;

@RunWith(RobolectricTestRunner.class)
public class ErrorScreenTest {
    /**
     * Kept so that leave() can tear the error screen down after each test.
     */
    private org.robolectric.android.controller.ActivityController<ErrorActivity> shown;

    @Before
    public void activated() throws Exception {
        Backends.startCloud();
        Backends.resetApp();
        Backends.activate();
    }

    /** The room screen of a device whose room the cloud no longer knows: it opens the error screen. */
    private ErrorActivity errorScreen() throws Exception {
        // Changing this key is what makes the room unknown. The test below expects the description
        // to carry CLOUDNonExistingRoom.
        Backends.setCloud("room.1.uid", "another-room");
        org.robolectric.android.controller.ActivityController<MainActivity> room =
                Robolectric.buildActivity(MainActivity.class).setup();
        // peek leaves the intent in place; the next line takes it.
        Backends.runUntil(() -> Shadows.shadowOf(room.get()).peekNextStartedActivity() != null);
        Intent shown = Shadows.shadowOf(room.get()).getNextStartedActivity();
        room.pause().stop().destroy();
        assertEquals(ErrorActivity.class.getName(), shown.getComponent().getClassName());
        this.shown = Robolectric.buildActivity(ErrorActivity.class, shown).setup();
        return this.shown.get();
    }

    @After
    public void leave() {
        if (shown != null) {
            shown.pause().stop().destroy();
        }
    }

    private static String description(ErrorActivity screen) {
        return ((TextView) screen.findViewById(R.id.error_description)).getText().toString();
    }

    /**
     * The text must be the prefix, a space, the number, a space and the seconds word. Only the
     * part between the prefix and the suffix is parsed.
     */
    private static int secondsToReload(ErrorActivity screen) {
        String text = ((TextView) screen.findViewById(R.id.auto_reload_text)).getText().toString();
        String prefix = screen.getString(R.string.automatic_reload_in) + " ";
        String suffix = " " + screen.getString(R.string.seconds);
        assertTrue(text, text.startsWith(prefix) && text.endsWith(suffix));
        return Integer.parseInt(text.substring(prefix.length(), text.length() - suffix.length()));
    }

    private static void retry(ErrorActivity screen) {
        // Retrying takes two taps inside the retry view: its main button, then its OK button 600
        // ms of looper time later.
        Backends.tap(screen.findViewById(R.id.retry_button).findViewById(R.id.main_button));
        Backends.runFor(600);
        Backends.tap(screen.findViewById(R.id.retry_button).findViewById(R.id.ok_button));
    }

    @Test
    public void errorScreenListsErrorsCountsDownAndRetrySyncsBackToTheRoomScreen() throws Exception {
        ErrorActivity screen = errorScreen();
        String text = description(screen);
        assertTrue(text, text.contains(screen.getString(R.string.CLOUDNonExistingRoom)));
        assertTrue(text, text.contains("http://127.0.0.1:8480/bar"));
        assertTrue(text, text.contains("Room UID: 7f1c2a9e-board-room"));
        Backends.runFor(100);
        int first = secondsToReload(screen);
        Backends.runFor(2000);
        int later = secondsToReload(screen);
        // After 2000 ms of looper time the count must have dropped by one to three seconds from a
        // start of at most 30. For example, a first value of 29 allows a later value of 26 to 28.
        assertTrue(first + " then " + later, first <= 30 && later >= first - 3 && later <= first - 1);

        Backends.stopCloud();
        // With the cloud stopped, retrying replaces the description with the connection failure.
        retry(screen);
        Backends.runUntil(() -> description(screen).contains("Can not connect to host"));

        // startCloud copies the original data back, which restores the room's uid. The next retry
        // therefore succeeds.
        Backends.startCloud();
        retry(screen);
        Backends.runUntil(() -> Shadows.shadowOf(screen).peekNextStartedActivity() != null);
        Intent next = Shadows.shadowOf(screen).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // The room screen is reopened with the forced calendar reload extra set.
        assertTrue(next.getBooleanExtra(screen.getString(R.string.MAIN_FORCE_CALENDAR_RELOAD), false));
    }

    /**
     * A fourth finger held for 300 ms of looper time counts as a long press. The latest dialog is
     * returned and is null if none was shown.
     */
    private static AlertDialog fourFingerLongPress(ErrorActivity screen) {
        screen.dispatchTouchEvent(fourFingers(MotionEvent.ACTION_POINTER_DOWN));
        Backends.runFor(300);
        return (AlertDialog) ShadowAlertDialog.getLatestDialog();
    }

    /** The fourth finger going down or up, with all four counted. */
    private static MotionEvent fourFingers(int action) {
        MotionEvent.PointerProperties[] pointers = new MotionEvent.PointerProperties[4];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[4];
        for (int i = 0; i < 4; i++) {
            pointers[i] = new MotionEvent.PointerProperties();
            pointers[i].id = i;
            coords[i] = new MotionEvent.PointerCoords();
            // The four fingers lie on one row, at x 100, 150, 200 and 250.
            coords[i].x = 100 + 50 * i;
            coords[i].y = 200;
        }
        long now = android.os.SystemClock.uptimeMillis();
        // Pointer index 3 is shifted into the action, so the event reports the fourth finger. The
        // remaining arguments are the pointer count, zero meta and button state, precision 1, and
        // zero device, edge flags, source and flags.
        return MotionEvent.obtain(now, now, action | (3 << MotionEvent.ACTION_POINTER_INDEX_SHIFT),
                4, pointers, coords, 0, 0, 1, 1, 0, 0, 0, 0);
    }

    private static void enterPin(AlertDialog dialog, String pin) {
        ((EditText) Shadows.shadowOf(dialog).getView()).setText(pin);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Backends.runFor(100);
    }

    @Test
    public void fourFingerLongPressAsksForThePinAndOpensTheWizard() throws Exception {
        ErrorActivity screen = errorScreen();
        // A finger lifted before the long press ends asks for nothing.
        screen.dispatchTouchEvent(fourFingers(MotionEvent.ACTION_POINTER_DOWN));
        screen.dispatchTouchEvent(fourFingers(MotionEvent.ACTION_POINTER_UP));
        Backends.runFor(300);
        assertNull(ShadowAlertDialog.getLatestDialog());

        // A dialog closed with back lets the next long press open another.
        AlertDialog closed = fourFingerLongPress(screen);
        closed.onBackPressed();
        Backends.runFor(100);
        AlertDialog reopened = fourFingerLongPress(screen);
        // A fresh dialog must be built after the back press, not the closed one shown again.
        assertNotSame(closed, reopened);
        assertTrue(reopened.isShowing());
        reopened.onBackPressed();
        Backends.runFor(100);

        enterPin(fourFingerLongPress(screen), "0000");
        // A wrong PIN leaves the screen in place and shows a toast.
        assertEquals(screen.getString(R.string.pin_incorrect), ShadowToast.getTextOfLatestToast());

        enterPin(fourFingerLongPress(screen), screen.getString(R.string.default_pin));
        // The default PIN starts the configuration wizard.
        Intent next = Shadows.shadowOf(screen).getNextStartedActivity();
        assertEquals(ConfigWizardActivity.class.getName(), next.getComponent().getClassName());
    }
}
