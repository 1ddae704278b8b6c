package se.zenravan.bar;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

/**
 * Starts the app from its launcher under Robolectric, with the cloud and Exchange stand-ins
 * running, and prints the screen it reaches. Run with: mvn -q test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    @Test
    public void start() throws Exception {
        Backends.startCloud();
        Backends.startExchange();
        Activity screen = Robolectric.buildActivity(StartUpActivity.class).setup().get();
        Intent next = Shadows.shadowOf(screen).getNextStartedActivity();
        if (next != null) {
            Class<? extends Activity> type = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
            screen = Backends.setUp(Robolectric.buildActivity(type, next)).get();
            Backends.runFor(1000);
        }
        System.out.println("Screen: " + screen.getClass().getSimpleName());
        for (String text : Backends.texts(screen.getWindow().getDecorView())) {
            if (!text.isEmpty()) {
                System.out.println("  " + text);
            }
        }
    }
}
