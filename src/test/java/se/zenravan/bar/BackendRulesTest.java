/*
 * Checks the backend's booking and activation rules through its Java wrappers, running against the
 * local Exchange and cloud stubs. Each helper registers a callback that writes into the one-slot
 * result array. await then drives the main looper until that slot is filled, takes the value and
 * clears the slot. Because of this, backend calls must be made and awaited one at a time. Before
 * every test the cloud data is restored, the app's helpers are reset and a fresh Exchange stub is
 * loaded from its data file.
 */
package se.zenravan.bar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import se.zenravan.bar.backend.Calendar;
import se.zenravan.bar.backend.CalendarBackendType;
import se.zenravan.bar.backend.CalendarDeleteCallback;
import se.zenravan.bar.backend.CalendarInitCallback;
import se.zenravan.bar.backend.CalendarInsertCallback;
import se.zenravan.bar.backend.CalendarTask;
import se.zenravan.bar.backend.CalendarUpdateCallback;
import se.zenravan.bar.backend.Error;
import se.zenravan.bar.backend.ErrorCode;
import se.zenravan.bar.backend.ErrorList;
import se.zenravan.bar.backend.ExchangeSettings;
import se.zenravan.bar.backend.Service;
import se.zenravan.bar.backend.ServiceActivationCallback;
import se.zenravan.bar.backend.Settings;
import se.zenravan.bar.utility.ServiceHelper;
import se.zenravan.stubs.ExchangeStub;

/** The backend's rules and error paths, through its Java wrappers, against the stand-ins. */
@RunWith(RobolectricTestRunner.class)
public class BackendRulesTest {
    /**
     * The room mailbox given to calendar() and used for the meetings the tests add to the stub.
     */
    private static final String MAILBOX = "boardroom@example.com";
    private ExchangeStub exchange;
    /**
     * One slot shared by every callback, where null means "no result yet". Each callback therefore
     * stores a non-null value, even for failures.
     */
    private final Object[] result = new Object[1];

    @Before
    public void standIns() throws Exception {
        // Brings back the cloud's original data, and the cloud itself if an earlier test stopped
        // it.
        Backends.startCloud();
        Backends.resetApp();
        exchange = Backends.startExchange();
    }

    @After
    public void keepCloudUp() throws Exception {
        // The activation test stops the cloud, so it is started again for whatever runs next.
        Backends.startCloud();
    }

    private Object await() {
        // Backends.runUntil steps the looper 20 ms at a time and fails with "timed out" after 15
        // seconds of wall time.
        Backends.runUntil(() -> result[0] != null);
        Object value = result[0];
        // Without clearing, the next await would at once return this stale value.
        result[0] = null;
        return value;
    }

    /**
     * Points the settings at the Exchange stub on local port 8481 without SSL. initialize only
     * starts the work, so the caller must await either "ready" or the failure text.
     */
    private Calendar calendar(String mailbox) {
        ExchangeSettings settings = new ExchangeSettings();
        settings.setServiceURL("http://127.0.0.1:8481/EWS/Exchange.asmx");
        settings.setUsername("boardroom");
        settings.setPassword("boardroom-secret");
        settings.setRoomEmailAddress(mailbox);
        settings.setIsUsingRoomEmail(true);
        settings.setIsUsingSSL(false);
        Calendar calendar = new Calendar(CalendarBackendType.ExchangeCalendar, settings);
        calendar.setQuickBookLength(30);
        calendar.setQuickBookAdjustLength(5);
        calendar.setMinimumTaskLength(1);
        calendar.initialize(new CalendarInitCallback() {
            @Override
            public void onCompletion() {
                result[0] = "ready";
            }

            @Override
            public void onFailure(Error err) {
                // A failure becomes the error code and the locale key, separated by a space. The
                // unknown-mailbox test compares against exactly this form.
                result[0] = err.getErrorCode() + " " + err.getLocaleKey();
            }

            @Override
            public void onProgress(String message, String token) {
            }
        });
        return calendar;
    }

    private Object sync(Calendar calendar) {
        calendar.setSyncHandler(new se.zenravan.bar.backend.CalendarSyncCallback() {
            @Override
            public void onSync(se.zenravan.bar.backend.CalendarTasks tasks) {
                // The size is a long, which is why the test compares it with 1L.
                result[0] = tasks.size();
            }

            @Override
            public void onFailure(Error err) {
                result[0] = err.getErrorCode();
            }
        });
        calendar.sync();
        return await();
    }

    private Object insert(Calendar calendar) {
        calendar.quickInsertTask(new CalendarInsertCallback() {
            @Override
            public void onCompletion(CalendarTask task) {
                // The stub's start and end values are in seconds, as the quick-book test shows by
                // comparing them with currentTimeMillis / 1000 plus offsets.
                result[0] = new long[] {task.getStartDate(), task.getEndDate()};
            }

            @Override
            public void onFailure(Error err) {
                result[0] = err.getErrorCode();
            }
        });
        return await();
    }

    private Object extend(Calendar calendar, long seconds, boolean merge) {
        calendar.extendCurrentTask(new CalendarUpdateCallback() {
            @Override
            public void onCompletion(CalendarTask task) {
                result[0] = task.getEndDate();
            }

            @Override
            public void onFailure(Error err) {
                result[0] = err.getErrorCode();
            }
        }, seconds, merge);
        return await();
    }

    @Test
    public void unknownMailboxFailsTheCalendarStartWithItsKey() {
        // The returned calendar is not needed; only its initialize result, awaited next, is
        // checked.
        calendar("nobody@example.com");
        assertEquals(ErrorCode.CALNonExistingUser + " CAL_REQ_NON_EXISTING_EMAIL", await());
    }

    @Test
    public void quickBookIsCutAtTheNextMeetingAndRefusedWithoutRoom() {
        // Removing every meeting leaves "Soon" as the only one in the room.
        for (ExchangeStub.Item item : exchange.items()) {
            exchange.remove(item.id);
        }
        long now = System.currentTimeMillis() / 1000;
        // The next meeting starts 600 s from now. Any quick booking made now must therefore end by
        // now + 600.
        ExchangeStub.Item next = exchange.add(MAILBOX, "Soon", "", now + 600, now + 1800, false);
        Calendar calendar = calendar(MAILBOX);
        assertEquals("ready", await());
        assertEquals(1L, sync(calendar));
        long[] booked = (long[]) insert(calendar);
        // The booking's end is cut to the next meeting's start, for example now + 600. The same
        // end is written to the stub, as the next line checks.
        assertEquals(next.start, booked[1]);
        assertEquals(booked[1], exchange.find("Quick booking").end);

        exchange.remove(exchange.find("Quick booking").id);
        exchange.remove(next.id);
        // This meeting starts only 30 s from now, leaving too little room. After a resync the
        // quick insert is refused with CALIrresolvableConflict, and no booking reaches the stub.
        exchange.add(MAILBOX, "Starting", "", now + 30, now + 1800, false);
        sync(calendar);
        assertEquals(ErrorCode.CALIrresolvableConflict, insert(calendar));
        assertNull(exchange.find("Quick booking"));
    }

    @Test
    public void extendStopsAtTheNextMeetingUnlessMergedAndUnknownMeetingsCannotBeDeleted() {
        // Relies on the Exchange data file, where "Weekly planning" is the meeting the test
        // extends and "Salary review" follows it.
        ExchangeStub.Item running = exchange.find("Weekly planning");
        long nextStart = exchange.find("Salary review").start;
        Calendar calendar = calendar(MAILBOX);
        await();
        sync(calendar);
        // Without merge, extending by 3600 s would run into the next meeting. The request is
        // refused and the stored end is left as it was.
        assertEquals(ErrorCode.CALIrresolvableConflict, extend(calendar, 3600, false));
        assertEquals(running.end, exchange.find("Weekly planning").end);
        // With merge, the end moves only as far as the next meeting's start, both in the reply and
        // in the stub.
        assertEquals(nextStart, extend(calendar, 3600, true));
        assertEquals(nextStart, exchange.find("Weekly planning").end);

        calendar.deleteTask(new CalendarDeleteCallback() {
            @Override
            public void onCompletion(CalendarTask task) {
                result[0] = "deleted";
            }

            @Override
            public void onFailure(Error err) {
                result[0] = err.getErrorCode();
            }
        }, "no-such-meeting");
        // Deleting an id the calendar does not know fails with CALNonExistingTask.
        assertEquals(ErrorCode.CALNonExistingTask, await());
    }

    @Test
    public void activationOfARemovedRoomAndKeptSettingsWhenTheCloudIsDown() throws Exception {
        // Activating with the working code first sets the service URL and the basic
        // authentication. The removed room's code can then fail with its own locale key.
        Backends.activate();
        Service.instance().activate("GONE7", new ServiceActivationCallback() {
            @Override
            public void onActivation() {
                result[0] = "activated";
            }

            @Override
            public void onFailure(Error error) {
                result[0] = error.getLocaleKey();
            }
        });
        assertEquals("CLOUDNonExistingRoom", await());

        // Records the handler's events in the order they arrive.
        List<String> events = new ArrayList<>();
        ServiceHelper.ServiceSyncHandler handler = new ServiceHelper.ServiceSyncHandler() {
            @Override
            public void onNewSettings(Settings newSettings) {
                events.add("settings " + newSettings.getRoomDisplayName());
            }

            @Override
            public void onFailure(ErrorList errors) {
                events.add("failure " + errors.get(0).getErrorCode());
            }

            @Override
            public void onCompletion() {
                events.add("completion");
            }

            @Override
            public void onSystemReboot() {
                events.add("reboot");
            }
        };
        ServiceHelper.addServiceHandler(handler);
        try {
            ServiceHelper.start();
            // The first run with the cloud up must reach completion. abort then stops it so it can
            // be started again.
            Backends.runUntil(() -> events.contains("completion"));
            ServiceHelper.abort();
            Backends.stopCloud();
            events.clear();
            ServiceHelper.start();
            // With the cloud down, exactly two events are expected. The kept settings are handed
            // over first, then a failure whose first error code name starts with HTTP or NET.
            Backends.runUntil(() -> events.size() == 2);
            assertEquals("settings Board Room", events.get(0));
            assertTrue(events.get(1), events.get(1).startsWith("failure HTTP") || events.get(1).startsWith("failure NET"));
        } finally {
            // Removed even when an assertion fails, so later tests' service runs do not call this
            // handler.
            ServiceHelper.removeServiceHandler(handler);
        }
    }
}
