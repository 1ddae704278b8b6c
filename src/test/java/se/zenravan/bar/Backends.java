package se.zenravan.bar;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.attribute.FileTime;
import java.time.Duration;
import java.util.Properties;
import java.util.function.BooleanSupplier;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSystemClock;

import se.zenravan.bar.backend.Error;
import se.zenravan.bar.backend.Service;
import se.zenravan.bar.backend.ServiceActivationCallback;
import se.zenravan.bar.utility.CalendarHelper;
import se.zenravan.bar.utility.PreferencesUtils;
import se.zenravan.bar.utility.ServiceHelper;
import se.zenravan.stubs.CloudStub;

/** Runs the stand-ins in this JVM and drives the main looper the way the device would. */
final class Backends {
    private static CloudStub cloud;
    private static Path cloudData;

    private Backends() {
    }

    /** Starts (or restarts with its original data) the cloud stand-in, and resets the app's helpers. */
    static void startCloud() throws IOException {
        if (cloudData == null) {
            cloudData = Files.createTempFile("cloud-data", ".properties");
        }
        Files.copy(Paths.get("stubs/cloud-data.properties"), cloudData, java.nio.file.StandardCopyOption.REPLACE_EXISTING);
        touch(cloudData);
        if (cloud == null) {
            cloud = new CloudStub(cloudData, 8480);
        }
        ServiceHelper.abort();
        CalendarHelper.cleanup();
    }

    static void stopCloud() {
        if (cloud != null) {
            cloud.stop();
            cloud = null;
        }
    }

    static void setCloud(String key, String value) throws IOException {
        Properties data = new Properties();
        try (java.io.Reader in = Files.newBufferedReader(cloudData)) {
            data.load(in);
        }
        data.setProperty(key, value);
        try (java.io.Writer out = Files.newBufferedWriter(cloudData)) {
            data.store(out, null);
        }
        touch(cloudData);
    }

    private static void touch(Path file) throws IOException {
        Files.setLastModifiedTime(file, FileTime.fromMillis(System.currentTimeMillis() + (long) (Math.random() * 100000)));
    }

    /** Activates this device for the stand-in's room, as the wizard's activation page does. */
    static void activate() {
        Context context = RuntimeEnvironment.getApplication();
        ServiceHelper.setContext(context);
        Service.instance().setServiceURL(se.zenravan.bar.backend.barJNI.baseURL_get());
        Service.instance().setBasicAuthentication(context.getString(R.string.remote_settings_user_name),
                context.getString(R.string.remote_settings_password));
        final boolean[] done = {false};
        Service.instance().activate("BOARD", new ServiceActivationCallback() {
            @Override
            public void onActivation() {
                done[0] = true;
            }

            @Override
            public void onFailure(Error error) {
                throw new AssertionError(error.getMessage());
            }
        });
        runUntil(() -> done[0]);
        PreferencesUtils.setBoolean(context, context.getString(R.string.shared_pref_remote_settings_done), true);
    }

    /** Runs the main looper a task at a time, moving its clock on, until the condition holds. */
    static void runUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            step(20);
        }
    }

    static void step(long millis) {
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        for (int i = 0; i < 100 && !looper.isIdle(); i++) {
            looper.runOneTask();
        }
        ShadowSystemClock.advanceBy(Duration.ofMillis(millis));
        try {
            Thread.sleep(2);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    /** Runs the looper for the given time on its clock. */
    static void runFor(long millis) {
        long until = SystemClock.uptimeMillis() + millis;
        while (SystemClock.uptimeMillis() < until) {
            step(20);
        }
    }

    /** A finger down and up in the middle of the view. */
    static void tap(View view) {
        int[] at = new int[2];
        view.getLocationOnScreen(at);
        float x = at[0] + view.getWidth() / 2f;
        float y = at[1] + view.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        MotionEvent down = MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0);
        MotionEvent up = MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0);
        view.dispatchTouchEvent(down);
        view.dispatchTouchEvent(up);
    }
}
