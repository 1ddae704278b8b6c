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
import se.zenravan.stubs.ExchangeStub;

/** Runs the stand-ins in this JVM and drives the main looper the way the device would. */
final class Backends {
    static ExchangeStub exchange;
    private static CloudStub cloud;
    private static Path cloudData;

    private Backends() {
    }

    /** Starts (or restarts with its original data) the cloud stand-in. */
    static void startCloud() throws IOException {
        if (cloudData == null) {
            cloudData = Files.createTempFile("cloud-data", ".properties");
        }
        Files.copy(Paths.get("stubs/cloud-data.properties"), cloudData, java.nio.file.StandardCopyOption.REPLACE_EXISTING);
        touch(cloudData);
        if (cloud == null) {
            cloud = new CloudStub(cloudData, 8480);
        }
    }

    /** Forgets what an earlier test's screens left in the app's helpers. */
    static void resetApp() {
        ServiceHelper.abort();
        CalendarHelper.cleanup();
    }

    /** Starts the Exchange stand-in afresh, with the meetings of its data file. */
    static ExchangeStub startExchange() throws IOException {
        if (exchange != null) {
            exchange.stop();
        }
        exchange = new ExchangeStub(Paths.get("stubs/exchange-data.properties"), 8481);
        return exchange;
    }

    /**
     * Sets the screen up with no HTTP reply let in: Robolectric runs the looper until it is empty
     * there, and once the room screen's updater runs (it reposts itself at once) it never is.
     */
    static <T extends android.app.Activity> org.robolectric.android.controller.ActivityController<T> setUp(
            org.robolectric.android.controller.ActivityController<T> screen) throws Exception {
        java.lang.reflect.Field field = se.zenravan.bar.utility.NetworkManager.class.getDeclaredField("client");
        field.setAccessible(true);
        com.loopj.android.http.AsyncHttpClient client = (com.loopj.android.http.AsyncHttpClient) field.get(null);
        java.util.concurrent.CountDownLatch gate = new java.util.concurrent.CountDownLatch(1);
        client.setThreadPool(new java.util.concurrent.ThreadPoolExecutor(0, Integer.MAX_VALUE, 60,
                java.util.concurrent.TimeUnit.SECONDS, new java.util.concurrent.SynchronousQueue<>()) {
            @Override
            protected void beforeExecute(Thread thread, Runnable request) {
                try {
                    gate.await();
                } catch (InterruptedException e) {
                    thread.interrupt();
                }
            }
        });
        screen.setup();
        gate.countDown();
        return screen;
    }

    /** The texts of the shown text views under the view, depth first. */
    static java.util.List<String> texts(View view) {
        java.util.List<String> found = new java.util.ArrayList<>();
        if (view.getVisibility() != View.VISIBLE) {
            return found;
        }
        if (view instanceof android.widget.TextView) {
            found.add(((android.widget.TextView) view).getText().toString());
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                found.addAll(texts(group.getChildAt(i)));
            }
        }
        return found;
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
        try (java.io.OutputStream out = Files.newOutputStream(cloudData)) {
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
        for (int i = 0; i < 5 && !looper.isIdle(); i++) {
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
        runFor(millis, 20);
    }

    static void runFor(long millis, long stepMillis) {
        long until = SystemClock.uptimeMillis() + millis;
        while (SystemClock.uptimeMillis() < until) {
            step(stepMillis);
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
