/*
 * Robolectric tests that start the room display from its launcher and drive MainActivity against
 * an ExchangeStub server and the cloud backend reached through Backends. They check the room name,
 * settings errors, reboot, calendar cards, quick booking, ending and extending meetings, check-in,
 * the offline icon and the clock. Before each test the cloud is started, the app reset, Exchange
 * started and the app activated; launch then keeps the activity controller in room so leave can
 * tear it down. Tests change server data with setCloud or the ExchangeStub methods, let time run
 * with nextSync or runFor, and wait on the screen with runUntil. Cards are found by walking the
 * view tree for a shown TaskFragmentMainView whose title matches.
 */
package se.zenravan.bar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.text.format.Time;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.HashSet;
import java.util.Set;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;

import se.zenravan.bar.buttons.ButtonManager;
import se.zenravan.bar.utility.CalendarHelper;
import se.zenravan.stubs.ExchangeStub;

@RunWith(RobolectricTestRunner.class)
public class RoomScreenTest {
    /**
     * Set by launch and read by leave; it stays null in a test that fails before launch, and leave
     * skips the teardown in that case.
     */
    private ActivityController<MainActivity> room;
    private MainActivity main;
    /**
     * Returned by Backends.startExchange; tests add, remove and find items on it directly. The
     * Item objects it returns are the ones its server changes, so a field read later shows updates
     * the app sent.
     */
    private ExchangeStub exchange;
    /**
     * Every status text seen while launch waited. JUnit builds a new test instance for each test,
     * so the set starts empty each time. It lets a test check messages that show only briefly
     * during loading, such as "Connecting to Exchange.".
     */
    private final Set<String> loadingTexts = new HashSet<>();

    /**
     * Runs before each test, so every test starts from a reset and activated app with both servers
     * running.
     */
    @Before
    public void activated() throws Exception {
        Backends.startCloud();
        Backends.resetApp();
        exchange = Backends.startExchange();
        Backends.activate();
    }

    @After
    public void leave() throws Exception {
        // As the system does, also for a screen that finished itself: its handlers go with it.
        if (room != null) {
            room.pause().stop().destroy();
        }
        // Let requests still on their way end while the stand-ins run, or their failures reach
        // the next test's screen.
        Backends.runFor(1000);
        // The cloud is started again after each test, so a test that stopped it, as the offline
        // test does, does not leave it down for the next one.
        Backends.startCloud();
    }

    /** Starts from the launcher and waits until the meeting with this title shows. */
    private void launch(String shownTitle) throws Exception {
        // The launcher chooses the next screen itself; the test checks that it chose MainActivity
        // and builds that screen from the same intent, so any extras the launcher set reach it.
        StartUpActivity launcher = Robolectric.buildActivity(StartUpActivity.class).setup().get();
        Intent next = Shadows.shadowOf(launcher).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        room = Backends.setUp(Robolectric.buildActivity(MainActivity.class, next));
        main = room.get();
        TextView loading = main.findViewById(R.id.calendar_status_text);
        // Each check also records the current status text, so short-lived loading messages are
        // kept after they are replaced. With a null title the wait ends when the screen starts
        // another activity, such as the error screen, rather than when a card shows.
        Backends.runUntil(() -> {
            loadingTexts.add(loading.getText().toString());
            return shownTitle == null ? Shadows.shadowOf(main).peekNextStartedActivity() != null : card(shownTitle) != null;
        });
    }

    private String text(int id) {
        return ((TextView) main.findViewById(id)).getText().toString();
    }

    /** The shown card of the meeting with this title. */
    private View card(String title) {
        return find(main.findViewById(R.id.pager), title);
    }

    /**
     * Depth-first search that returns the first match in child order, or null if none. Only a card
     * that isShown counts, so pager pages kept off screen with the same title are skipped.
     */
    private static View find(View view, String title) {
        if (view instanceof TaskFragmentMainView && view.isShown()
                && title.equals(((TextView) view.findViewById(R.id.title_text)).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), title);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static String cardText(View card, int id) {
        return ((TextView) card.findViewById(id)).getText().toString();
    }

    /** Lets the next sync of both the cloud and the calendar run. */
    private static void nextSync() {
        // Two runs: a long one so that the periodic cloud and calendar syncs both come due, then a
        // short one for their replies to reach the screen.
        Backends.runFor(31000, 500);
        Backends.runFor(1000);
    }

    /**
     * Confirming takes two taps on the same button view: main_button opens it, and after 600 of
     * run time lets it open, ok_button confirms.
     */
    private static void confirm(View button) {
        Backends.tap(button.findViewById(R.id.main_button));
        Backends.runFor(600);
        Backends.tap(button.findViewById(R.id.ok_button));
    }

    /**
     * Calls the activity's calendar click handler directly. Every test that taps the quick book,
     * end or extend button calls this first.
     */
    private void expand() {
        main.onCalendarClick();
        Backends.runFor(600);
    }

    @Test
    public void roomSettingsArriveAndTheirChangesReachTheScreenAndTheCalendar() throws Exception {
        // Launch waits for the "Weekly planning" card, the meeting running now, and the room name
        // shown comes from the cloud data.
        launch("Weekly planning");
        assertEquals("Board Room", text(R.id.room_name_title_text));

        Backends.setCloud("room.1.name", "Green Room");
        nextSync();
        // The name is polled rather than asserted once, because when the screen applies the synced
        // settings is not fixed.
        Backends.runUntil(() -> text(R.id.room_name_title_text).equals("Green Room"));

        // With a wrong Exchange password the server answers 401 to the app's calendar requests.
        // The app must then start ErrorActivity with the username-or-password message in its
        // message list.
        Backends.setCloud("room.1.password", "wrong");
        nextSync();
        Backends.runUntil(() -> Shadows.shadowOf(main).peekNextStartedActivity() != null);
        Intent shown = Shadows.shadowOf(main).getNextStartedActivity();
        assertEquals(ErrorActivity.class.getName(), shown.getComponent().getClassName());
        assertTrue(shown.getStringArrayListExtra(main.getString(R.string.ERROR_MESSAGES_KEY))
                .contains(main.getString(R.string.ERROR_SETTINGS_EXCH_USR_OR_PWD)));
    }

    @Test
    public void rebootRequestRestartsAtTheLauncher() throws Exception {
        launch("Weekly planning");
        // A reboot value of 1 is sent in the settings reply's reboot attribute; after the next
        // sync the screen must start StartUpActivity and finish itself.
        Backends.setCloud("room.1.reboot", "1");
        nextSync();
        Backends.runUntil(() -> Shadows.shadowOf(main).peekNextStartedActivity() != null);
        assertEquals(StartUpActivity.class.getName(),
                Shadows.shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertTrue(main.isFinishing());
    }

    @Test
    public void calendarLoadsAndShowsTodaysMeetingsAndFollowsTheServer() throws Exception {
        // Epoch seconds, the unit ExchangeStub items use; they are multiplied by 1000 where
        // android Time takes milliseconds.
        long now = System.currentTimeMillis() / 1000;
        ExchangeStub.Item running = exchange.find("Weekly planning");
        launch("Weekly planning");
        assertTrue(loadingTexts.toString(), loadingTexts.contains("Connecting to Exchange."));

        View card = card("Weekly planning");
        Time start = new Time();
        start.set(running.start * 1000L);
        Time end = new Time();
        end.set(running.end * 1000L);
        // The expected card time: a meeting from 10:00 to 11:00 gives "10:00", the dash string,
        // then "11:00", formatted in the device's time zone by Time.
        String times = start.format("%H:%M") + main.getString(R.string.dash) + end.format("%H:%M");
        Backends.runUntil(() -> times.equals(cardText(card, R.id.time_text)));
        assertTrue(cardText(card, R.id.time_desc).startsWith(main.getString(R.string.ends_in)));
        assertEquals(main.getString(R.string.occupied), text(R.id.room_status_text));
        // The next card is titled with the private_meeting text. Because that meeting lies ahead,
        // its description must start with the starts_in text.
        main.getCalendarView().goToNextMeeting();
        Backends.runUntil(() -> card(main.getString(R.string.private_meeting)) != null);
        assertTrue(cardText(card(main.getString(R.string.private_meeting)), R.id.time_desc)
                .startsWith(main.getString(R.string.starts_in)));

        // A meeting two to two and a half hours ahead is added and Customer call is removed on the
        // server. After one sync the new card must show and the removed card must be gone. The
        // extra runFor gives the pager time to drop the old card before the null check.
        exchange.add("boardroom@example.com", "Design review", "Board Room", now + 7200, now + 9000, false);
        exchange.remove(exchange.find("Customer call").id);
        nextSync();
        main.getCalendarView().goToNextMeeting();
        Backends.runUntil(() -> card("Design review") != null);
        Backends.runFor(1000);
        assertNull(card("Customer call"));
    }

    @Test
    public void calendarFindsExchangeByAutodiscover() throws Exception {
        Backends.setCloud("room.1.useAutodiscover", "1");
        Backends.setCloud("room.1.serviceUrl", "");
        launch("Weekly planning");
        // Autodiscover is switched on and the service URL emptied, so the EWS URL can only come
        // from the autodiscover reply. Both the status text and CalendarHelper must then show that
        // URL.
        assertTrue(loadingTexts.toString(), loadingTexts.contains("Autodiscover found http://127.0.0.1:8481/EWS/Exchange.asmx"));
        assertEquals("http://127.0.0.1:8481/EWS/Exchange.asmx", se.zenravan.bar.utility.CalendarHelper.getCalendarURL());
    }

    @Test
    public void quickBookOnAFreeRoomCreatesAMeetingUnlessOneStartsWithinAMinute() throws Exception {
        exchange.remove(exchange.find("Weekly planning").id);
        // A room name with a non-ASCII letter checks that it reaches Exchange unchanged as the
        // booking's location.
        Backends.setCloud("room.1.name", "Salle \u03a9mega");
        launch("Private meeting");
        assertEquals(main.getString(R.string.available), text(R.id.room_status_text));
        expand();
        confirm(main.findViewById(R.id.quick_book_button));
        Backends.runUntil(() -> exchange.find("Quick booking") != null && card("Quick booked") != null);
        ExchangeStub.Item booked = exchange.find("Quick booking");
        assertEquals("Salle \u03a9mega", booked.location);
        long length = booked.end - booked.start;
        // Bounds of a quick booking: at least a minute, at most 1800 s, and ending on a whole five
        // minutes of epoch time (end % 300 == 0). For example, a booking made at 10:07:20 UTC may
        // end at 10:10 or 10:35 but not at 10:12.
        assertTrue(length + " s", length >= 60 && length <= 1800 && booked.end % 300 == 0);

        long now = System.currentTimeMillis() / 1000;
        exchange.remove(booked.id);
        // This meeting starts 40 s from now, under a minute away, so after the sync quick booking
        // must be refused.
        exchange.add("boardroom@example.com", "Stand-up", "Board Room", now + 40, now + 900, false);
        nextSync();
        Backends.runUntil(() -> card("Stand-up") != null);
        assertFalse(main.getCalendarView().isQuickBookable());
    }

    @Test
    public void endMeetingRemovesTheRunningMeeting() throws Exception {
        launch("Weekly planning");
        expand();
        // The end button is on the running meeting's card. Confirming it must delete the item on
        // the server and then remove the card.
        confirm(card("Weekly planning").findViewById(R.id.end_meeting_button));
        Backends.runUntil(() -> exchange.find("Weekly planning") == null);
        Backends.runUntil(() -> card("Weekly planning") == null);
    }

    /** Opens the running meeting's extend button and presses + the given number of times. */
    private View addExtendSteps(int steps) {
        // Each tap of add_button gets 300 of run time before the next. The button is returned
        // still open, so a caller can read its edit_text before confirming.
        View button = card("Weekly planning").findViewById(R.id.extend_meeting_button);
        Backends.tap(button.findViewById(R.id.main_button));
        Backends.runFor(600);
        for (int i = 0; i < steps; i++) {
            Backends.tap(button.findViewById(R.id.add_button));
            Backends.runFor(300);
        }
        return button;
    }

    private void extend(int steps) {
        Backends.tap(addExtendSteps(steps).findViewById(R.id.ok_button));
    }

    @Test
    public void extendMeetingMovesItsEndUpToTheNextMeeting() throws Exception {
        launch("Weekly planning");
        long end = exchange.find("Weekly planning").end;
        long next = exchange.find("Salary review").start;
        expand();
        extend(1);
        // One step moved the end by 900 seconds. Three more steps would ask for 2700 more, but the
        // end must stop exactly at Salary review's start.
        Backends.runUntil(() -> exchange.find("Weekly planning").end == end + 900);
        Backends.runFor(3000);
        extend(3);
        Backends.runFor(3000);
        assertEquals(next, exchange.find("Weekly planning").end);
    }

    @Test
    public void extendStopsAtANextMeetingThatStartsJustBeforeTheHour() throws Exception {
        long now = System.currentTimeMillis() / 1000;
        Time hour = new Time();
        // Boundary is the start of the hour after the one that holds now + 20 minutes. For
        // example, at 10:50 this gives 11:10 and then 12:00. normalize(false) returns
        // milliseconds, hence the division by 1000.
        hour.set((now + 1200) * 1000L);
        hour.hour += 1;
        hour.minute = 0;
        hour.second = 0;
        long boundary = hour.normalize(false) / 1000;
        exchange.remove(exchange.find("Weekly planning").id);
        exchange.remove(exchange.find("Salary review").id);
        // Weekly planning ends 10 minutes before the boundary and Team lunch starts 2 minutes
        // before it (11:50 and 11:58 in that example). One step of extending would therefore cross
        // the lunch, and the extend text must name the lunch's start in parentheses.
        exchange.add("boardroom@example.com", "Weekly planning", "Board Room", now - 300, boundary - 600, false);
        ExchangeStub.Item next = exchange.add("boardroom@example.com", "Team lunch", "Board Room", boundary - 120, boundary + 1800, false);
        launch("Weekly planning");
        expand();
        View button = addExtendSteps(1);
        Time start = new Time();
        start.set(next.start * 1000L);
        String shown = ((TextView) button.findViewById(R.id.edit_text)).getText().toString();
        assertTrue(shown, shown.endsWith("(" + start.format("%H:%M") + ")"));
    }

    @Test
    public void syncRemovingMeetingsBeforeAndAfterTheShownOneKeepsItShown() throws Exception {
        long now = System.currentTimeMillis() / 1000;
        exchange.add("boardroom@example.com", "Design review", "Board Room", now + 12000, now + 13800, false);
        launch("Weekly planning");
        CalendarFragmentsView calendar = main.getCalendarView();
        // Four items, one of them the added Design review.
        Backends.runUntil(() -> calendar.getNumberOfItems() == 4);
        calendar.goToNextMeeting();
        Backends.runFor(600);
        calendar.goToNextMeeting();
        Backends.runFor(600);
        // Two moves forward show the item at index 2. Removing one meeting before it and one after
        // it must leave the same meeting, Customer call, shown even though its index changes.
        assertEquals(2, calendar.getCurrentMeetingIndex());
        exchange.remove(exchange.find("Weekly planning").id);
        exchange.remove(exchange.find("Design review").id);
        // Starts a calendar sync directly instead of waiting for the periodic one.
        CalendarHelper.sync();
        Backends.runUntil(() -> calendar.getNumberOfItems() == 2);
        Backends.runFor(1000);
        assertEquals("Customer call", calendar.getItem(calendar.getCurrentMeetingIndex()).getTask().getTitle());
    }

    @Test
    public void checkInSliderShowsAndUnconfirmedMeetingsAreEnded() throws Exception {
        launch("Weekly planning");
        View slider = card("Weekly planning").findViewById(R.id.confirmation_slider);
        assertEquals(View.VISIBLE, slider.getVisibility());
        // Taken off the screen and put back, the slider runs again.
        ViewGroup parent = (ViewGroup) slider.getParent();
        int at = parent.indexOfChild(slider);
        parent.removeView(slider);
        parent.addView(slider, at);

        long now = System.currentTimeMillis() / 1000;
        exchange.remove(exchange.find("Weekly planning").id);
        // This meeting started 11 minutes ago and was never checked in. The screen must end it
        // early by moving its end on the server, which the test sees through the Item object the
        // server updates.
        ExchangeStub.Item late = exchange.add("boardroom@example.com", "Late start", "Board Room", now - 660, now + 1800, false);
        nextSync();
        Backends.runUntil(() -> late.end < now + 900);
    }

    @Test
    public void offlineShowsTheNoConnectionIconAndDisablesButtonsUntilTheNetworkReturns() throws Exception {
        launch("Weekly planning");
        View icon = main.findViewById(R.id.no_connection_to_server);
        View quickBook = main.findViewById(R.id.quick_book_button);
        assertTrue(icon.getVisibility() != View.VISIBLE);
        // The tablet loses the network: neither the cloud nor Exchange answers.
        Backends.stopCloud();
        exchange.stop();
        nextSync();
        Backends.runUntil(() -> icon.getVisibility() == View.VISIBLE);
        assertFalse(quickBook.isEnabled());
        // A request that ends while offline leaves the buttons disabled.
        ButtonManager.setLoading(null);
        ButtonManager.setFinishedLoading(null, false);
        assertFalse(quickBook.isEnabled());
        Backends.startCloud();
        Backends.startExchange();
        nextSync();
        Backends.runUntil(() -> icon.getVisibility() != View.VISIBLE && quickBook.isEnabled());
    }

    @Test
    public void cloudAndCalendarSyncsStartedTogetherBothSucceed() throws Exception {
        launch("Weekly planning");
        View icon = main.findViewById(R.id.no_connection_to_server);
        // Records whether the no-connection icon showed at any of the 300 steps over the three
        // rounds. The test fails if it did, or if any other activity was started.
        boolean[] offline = {false};
        for (int round = 0; round < 3; round++) {
            se.zenravan.bar.backend.Service.instance().sync();
            CalendarHelper.sync();
            for (int i = 0; i < 100; i++) {
                Backends.step(20);
                offline[0] |= icon.getVisibility() == View.VISIBLE;
            }
        }
        assertFalse(offline[0]);
        assertNull(Shadows.shadowOf(main).peekNextStartedActivity());
    }

    @Test
    public void clockShowsTheCurrentTime() throws Exception {
        launch("Weekly planning");
        Time now = new Time();
        now.setToNow();
        assertEquals(now.format("%H:%M"), text(R.id.clock));
    }
}
