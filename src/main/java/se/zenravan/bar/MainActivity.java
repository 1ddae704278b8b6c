/*
 * Runs a room booking screen with a clock, a room status text and coloured background, the room
 * name, a calendar of meetings and a quick-book button. A tap or calendar click switches the
 * calendar between collapsed and expanded. Every touch restarts a timer that collapses the
 * calendar and returns it to meeting 0. After the calendar's first load, a Handler loop calls
 * update about once per looper pass, and update copies the calendar's room status to the
 * background and status text. ServiceHelper and calendar callbacks switch the screen online or
 * offline or open the error screen, and taps stay locked until the first successful sync.
 */
package se.zenravan.bar;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.util.Log;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

import se.zenravan.bar.BackgroundView.RoomStatus;
import se.zenravan.bar.backend.CalendarInsertCallback;
import se.zenravan.bar.backend.CalendarTask;
import se.zenravan.bar.backend.Error;
import se.zenravan.bar.backend.ErrorCode;
import se.zenravan.bar.backend.ErrorList;
import se.zenravan.bar.backend.Settings;
import se.zenravan.bar.buttons.ButtonActiveState;
import se.zenravan.bar.buttons.ButtonHiddenState;
import se.zenravan.bar.buttons.ButtonInActiveState;
import se.zenravan.bar.buttons.ButtonManager;
import se.zenravan.bar.buttons.ConfirmationButton;
import se.zenravan.bar.listeners.CalendarViewListener;
import se.zenravan.bar.listeners.ConfirmationButtonListener;
import se.zenravan.bar.utility.CalendarHelper;
import se.zenravan.bar.utility.Config;
import se.zenravan.bar.utility.ConnectionManager;
import se.zenravan.bar.utility.ErrorHelper;
import se.zenravan.bar.utility.FontManager;
import se.zenravan.bar.utility.ServiceHelper;

public class MainActivity extends HideUIFragmentActivity implements CalendarViewListener
{

	/**
	 * While true, onBackPressed ignores the back key; only setBackLocked changes it.
	 */
	private boolean isBackLocked = true;
	/**
	 * Records whether collapse or expand ran last, so handleClick knows which one to run next.
	 */
	private boolean isCollapsed = true;
	/**
	 * Starts true so taps do nothing until onCalendarSyncSuccess unlocks through
	 * setInteractionLocked(false).
	 */
	private boolean isInterfaceLocked = true;
	/**
	 * True from resetCollapseTimer until goToFirstMeeting runs; onCalendarSyncSuccess reads it so
	 * it does not restart a timer that is already pending.
	 */
	private boolean isAboutToCollapse = false;

	private LinearLayout mainContainer;
	private BackgroundView backgroundView;
	private CalendarFragmentsView calendarView;
	private ClockView clockView;
	private TextView roomStatusView;
	private TextView roomNameView;
	private ConfirmationButton quickBookButton;
	private InfoView infoView;
	private View leftArea;
	private View rightArea;

	/**
	 * Uptime of the last updater tick in milliseconds; 0 means there is no earlier tick, so the
	 * next tick only records the time.
	 */
	private long previousMillis = 0;
	/**
	 * A delay of 0 makes the updater repost itself at once, so it runs on every pass of the main
	 * looper.
	 */
	private final static long UPDATE_TIME_MS = 0;
	private final static double UPDATE_TIME = 0.2;
	private MainEventHandler eventHandler;

	private SettingsDialogHandler settingsDialogHandler;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{

		super.onCreate(savedInstanceState);
		// Do not add any code before super.onCreate

		// Use a 32-bit pixel format for the window.
		getWindow().getAttributes().format = PixelFormat.RGBA_8888;

		getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

		// FontManager must be initialised before the typefaces are fetched below, and Config
		// supplies TIME_TO_COLLAPSE to the collapse timer.
		FontManager.init(this);
		Config.init(this);

		// Load layout
		setContentView(R.layout.main_activity);

		// Retrieve views.
		mainContainer = (LinearLayout) findViewById(R.id.main_container);
		roomStatusView = (TextView) findViewById(R.id.room_status_text);
		roomNameView = (TextView) findViewById(R.id.room_name_title_text);
		clockView = (ClockView) findViewById(R.id.clock);
		backgroundView = (BackgroundView) findViewById(R.id.background);
		infoView = (InfoView) findViewById(R.id.info);
		calendarView = (CalendarFragmentsView) findViewById(R.id.calendar);
		quickBookButton = (ConfirmationButton) findViewById(R.id.quick_book_button);
		// Tapping the left or right edge area pages the calendar back or forward one meeting.
		leftArea = findViewById(R.id.left_area);
		rightArea = findViewById(R.id.right_area);

		mainContainer.setKeepScreenOn(true);
		roomStatusView.setTypeface(FontManager.GetHelveticaNeueUltraLight());
		roomNameView.setTypeface(FontManager.GetTrebuchetMSBold());

		// Set main view event listeners.
		leftArea.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				calendarView.goToPreviousMeeting();
			}
		});
		rightArea.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				calendarView.goToNextMeeting();
			}
		});

		// Set quick book button state.
		quickBookButton.setConfirmationButtonListener(new ConfirmationButtonListener()
		{

			@Override
			public void onConfirmationConfirm()
			{
				// When no calendar is available, the error message is shown and the button returns
				// to its active state so the user can try again.
				if (!CalendarHelper.isCalendarAvailable())
				{
					quickBookButton.showErrorMessage(getString(R.string.MEETING_BOOKED_FAILED_IN_PROGRESS),
							new ButtonActiveState(true));
					return;
				}

				// Disable button while inserting.
				ButtonManager.setLoading(quickBookButton);

				// Exactly one of these callbacks reports the result of quickInsertTask; success
				// and failure both end the loading state first.
				CalendarInsertCallback callback = new CalendarInsertCallback()
				{
					@Override
					public void onCompletion(final CalendarTask task)
					{
						ButtonManager.setFinishedLoading(quickBookButton, true);

						calendarView.insertTask(task);

						quickBookButton.setState(new ButtonInActiveState(true));

						// Task dates are in seconds; multiplying by 1000L gives Date milliseconds
						// in long arithmetic, for example 1,700,000,000 s becomes
						// 1,700,000,000,000 ms.
						java.util.Date start = new java.util.Date(task.getStartDate() * 1000L);
						java.util.Date end = new java.util.Date(task.getEndDate() * 1000L);

						Log.v("BOOKAROOM", "MainActivity Insert task completed: Task <" + task.getTitle() + " " + start.toString()
								+ " - " + end.toString() + ">");

						// Collapse calendar.
						collapse();

						// Always go to the current meeting, not the inserted one.
						if (calendarView.getCurrentMeetingIndex() != 0)
						{
							calendarView.goToMeeting(0, true);
						}
					}

					@Override
					public void onFailure(Error e)
					{
						// Passing false ends the loading state as failed, and the button is left
						// active so another booking can be tried.
						ButtonManager.setFinishedLoading(quickBookButton, false);

						// Fail
						quickBookButton.showErrorMessage(e.getMessage(), new ButtonActiveState(true));

					}
				};

				CalendarHelper.quickInsertTask(callback);
			}

			@Override
			public void onConfirmationCancel()
			{
			}

			@Override
			public void onEnabled()
			{
				// The button becomes active or inactive depending on whether the calendar
				// currently allows a quick booking.
				if (calendarView.isQuickBookable())
					quickBookButton.setState(new ButtonActiveState(true));
				else
					quickBookButton.setState(new ButtonInActiveState(true));
			}
		});

		// Restore state in case of orientation change.
		if (savedInstanceState != null)
		{
			// Reads the same keys that onSaveInstanceState writes.
			String timeString = savedInstanceState.getString(getString(R.string.time_string));
			if (timeString != null)
				clockView.setTimeString(timeString);
			backgroundView.setRoomStatus((RoomStatus) savedInstanceState.getSerializable(getString(R.string.room_status)));
		}

		settingsDialogHandler = new SettingsDialogHandler();

		// Set up event handlers
		eventHandler = new MainEventHandler(this)
		{
			@Override
			public void onFourFingerLongPress()
			{
				settingsDialogHandler.goToSettings(MainActivity.this);
			}

			@Override
			public void onTap()
			{
				// Do not allow interaction if the device is in read only mode
				if (!ServiceHelper.isReadOnly())
				{
					handleClick();
				}
			}
		};

		// Starts collapsed, which fades the quick-book button out and hides it.
		collapse();
		backgroundView.setRoomStatus(RoomStatus.undefined);

	}

	@Override
	protected void onNewIntent(Intent intent)
	{
		super.onNewIntent(intent);
		// Replaces the stored intent so that onResume reads the force-reload extra from the newest
		// intent.
		setIntent(intent);
	}

	@Override
	public void onResume()
	{
		super.onResume();

		Intent intent = getIntent();
		boolean forceCalendarReload = intent.getBooleanExtra(getString(R.string.MAIN_FORCE_CALENDAR_RELOAD), false);

		ServiceHelper.setContext(this);

		// Registered here and removed in onPause, so service callbacks only arrive while the
		// activity is in the foreground.
		ServiceHelper.addServiceHandler(serviceSyncHandler);

		// Set room name.
		roomNameView.setText(ServiceHelper.getRoomDisplayName());

		// Register listener.
		calendarView.setListener(this);

		// Clear fragments
		calendarView.clear();

		// A forced reload aborts current service work, shows the calendar as loading and resets
		// the status to undefined. Otherwise a sync runs only if the calendar already has event
		// information.
		if (forceCalendarReload)
		{
			// Force reload the calendar.
			ServiceHelper.abort();
			calendarView.setLoading();

			// Make the background undefined
			backgroundView.setRoomStatus(RoomStatus.undefined);
			updateStatus(RoomStatus.undefined);
		}
		else
		{
			// Sync the calendar if we have info regarding events.
			if (calendarView.checkCalendar())
			{
				CalendarHelper.sync();
			}
		}

		// Start or resume the service helper
		ServiceHelper.start();

		// Keeps the current orientation family (either landscape direction, or either portrait
		// direction) until onCalendarInitCompletion releases it with
		// SCREEN_ORIENTATION_UNSPECIFIED.
		int orientation = getResources().getConfiguration().orientation;
		if (orientation == Configuration.ORIENTATION_LANDSCAPE)
		{
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
		}
		else
		{
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
		}

	}

	@Override
	public void onPause()
	{
		super.onPause();

		// Undoes the registration and context set in onResume.
		ServiceHelper.removeServiceHandler(serviceSyncHandler);

		ServiceHelper.releaseContext(this);

		// collapse() also cancels the pending auto collapse. Removing the updater stops the
		// per-frame loop until init posts it again, and its first tick after that is skipped.
		collapse();

		// Clean up
		updateHandler.removeCallbacks(updater);
		previousMillis = 0;
	}

	@Override
	public void onDestroy()
	{
		super.onDestroy();
		// Clean up!
		System.gc();
	}

	@Override
	public void onStart()
	{
		super.onStart();
	}

	@Override
	public void onStop()
	{
		super.onStop();
	}

	@Override
	public void onSaveInstanceState(Bundle outState)
	{

		// Save the view state.
		if (clockView != null)
			outState.putString(getString(R.string.time_string), clockView.getTimeString());

		if (backgroundView != null)
			outState.putSerializable(getString(R.string.room_status), backgroundView.getRoomStatus());

		super.onSaveInstanceState(outState);
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig)
	{

		super.onConfigurationChanged(newConfig);
		// Pins the activity to the orientation it has just entered, for example a turn to portrait
		// fixes SCREEN_ORIENTATION_PORTRAIT.
		switch (newConfig.orientation)
		{
		case Configuration.ORIENTATION_LANDSCAPE:
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
			break;
		case Configuration.ORIENTATION_PORTRAIT:
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			break;
		default:
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
			break;
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu)
	{
		// Returns true without adding items, so the options menu stays empty.
		return true;
	}

	@Override
	public void onBackPressed()
	{
		if (!isBackLocked)
		{
			super.onBackPressed();
		}
	}

	/**
	 * Gets only touches that no child view consumed and hands them to the tap detector.
	 */
	public boolean onTouchEvent(MotionEvent event)
	{
		super.onTouchEvent(event);
		return eventHandler.handleTouchEvent(event);
	}

	/**
	 * Sees every touch before the child views do. Each touch therefore restarts the collapse
	 * timer, and the four-finger detector sees all pointers even over child views.
	 */
	public boolean dispatchTouchEvent(MotionEvent event)
	{

		resetCollapseTimer();

		eventHandler.handleDispatchedTouchEvent(event);
		return super.dispatchTouchEvent(event);
	}

	private Handler collapseHandler = new Handler();
	/**
	 * Posted by resetCollapseTimer after Config.TIME_TO_COLLAPSE. It collapses the calendar, and
	 * 200 ms after the quick-book fade-out ends it returns to meeting 0.
	 */
	private Runnable collapseCalendar = new Runnable()
	{
		@Override
		public void run()
		{
			collapse(new CollapseCallback()
			{

				@Override
				public void onCollapseComplete()
				{
					// Go to first meeting
					collapseHandler.postDelayed(goToFirstMeeting, 200);

				}

			});

		}
	};

	/**
	 * Called when the quick-book fade-out animation ends, after the button has been set hidden.
	 */
	private interface CollapseCallback
	{
		void onCollapseComplete();
	}

	/**
	 * Ends the auto-collapse cycle by clearing isAboutToCollapse, then shows meeting 0 if another
	 * meeting is displayed.
	 */
	private Runnable goToFirstMeeting = new Runnable()
	{
		@Override
		public void run()
		{
			isAboutToCollapse = false;
			// Go to current meeting
			int index = calendarView.getCurrentMeetingIndex();
			if (index != 0)
			{
				calendarView.goToMeeting(0, true);
			}
		}

	};

	// Handle collapsing anim
	private void collapse()
	{
		collapse(null);
	}

	/**
	 * Each fade starts from the view's current alpha, so a collapse that interrupts a
	 * half-finished expand continues smoothly from where it is. The button is set hidden only when
	 * its fade-out ends.
	 */
	private void collapse(final CollapseCallback callback)
	{
		isCollapsed = true;

		ObjectAnimator fadeIn = ObjectAnimator.ofFloat(roomNameView, "alpha", roomNameView.getAlpha(), 1f);
		fadeIn.setDuration(400); // Slower
		fadeIn.start();

		// Stop any close operation from happening.
		collapseHandler.removeCallbacks(collapseCalendar);

		// Collapse
		calendarView.collapse();

		// Quick book
		ObjectAnimator fadeOutQuickBook = ObjectAnimator.ofFloat(quickBookButton, "alpha", quickBookButton.getAlpha(), 0f);
		fadeOutQuickBook.setDuration(400); // Slower
		fadeOutQuickBook.addListener(new Animator.AnimatorListener()
		{

			@Override
			public void onAnimationStart(Animator animator)
			{
			}

			@Override
			public void onAnimationRepeat(Animator animator)
			{
			}

			@Override
			public void onAnimationEnd(Animator animator)
			{
				quickBookButton.setState(new ButtonHiddenState(false));
				if (callback != null)
				{
					callback.onCollapseComplete();
				}
			}

			@Override
			public void onAnimationCancel(Animator animator)
			{
			}
		});
		fadeOutQuickBook.start();

		// Set all above buttons to passive states.
		ButtonManager.collapseAllButtons(true);

	}

	/**
	 * The quick-book state is set before the fade-in starts, so the button appears already active
	 * or inactive. Expanding also starts the auto-collapse timer.
	 */
	private void expand()
	{
		isCollapsed = false;

		resetCollapseTimer();

		// Expand
		calendarView.expand();

		// Room name alpha
		ObjectAnimator fadeOut = ObjectAnimator.ofFloat(roomNameView, "alpha", roomNameView.getAlpha(), 0f);
		fadeOut.setDuration(400); // Slower
		fadeOut.start();

		// Quick book
		if (calendarView.isQuickBookable())
			quickBookButton.setState(new ButtonActiveState(false));
		else
			quickBookButton.setState(new ButtonInActiveState(false));

		ObjectAnimator fadeInQuickBook = ObjectAnimator.ofFloat(quickBookButton, "alpha", quickBookButton.getAlpha(), 1f);
		fadeInQuickBook.setDuration(400); // Slower
		fadeInQuickBook.start();

	}

	/**
	 * Removing before posting keeps at most one collapseCalendar pending, so each touch pushes the
	 * collapse a full TIME_TO_COLLAPSE into the future.
	 */
	private void resetCollapseTimer()
	{
		isAboutToCollapse = true;

		// Stop any close operation from happening.
		collapseHandler.removeCallbacks(collapseCalendar);

		// Start the timer again
		collapseHandler.postDelayed(collapseCalendar, Config.TIME_TO_COLLAPSE);
	}

	/**
	 * deltaTime is in seconds. The calendar is updated before its room status is read, so the
	 * background and text show the status for this frame.
	 */
	public void update(final double deltaTime)
	{
		clockView.update();

		ServiceHelper.update(deltaTime);

		calendarView.update(deltaTime);
		RoomStatus status = calendarView.getRoomStatus();
		this.backgroundView.setRoomStatus(status);

		updateStatus(status);

	}

	private void updateStatus(RoomStatus status)
	{
		// Maps each status to a text and colour; undefined shows the empty string resource in
		// blue.
		switch (status)
		{
		case occupied:
			roomStatusView.setText(getString(R.string.occupied));
			roomStatusView.setTextColor(getResources().getColor(R.color.red));
			break;
		case available:
			roomStatusView.setText(getString(R.string.available));
			roomStatusView.setTextColor(getResources().getColor(R.color.green));
			break;
		case undefined:
			roomStatusView.setText(getString(R.string.empty));
			roomStatusView.setTextColor(getResources().getColor(R.color.blue));
			break;
		}
	}

	private Handler updateHandler = new Handler();
	/**
	 * For ticks at 10,000 ms and 10,016 ms, currentDelta is 16 and update receives 0.016 seconds.
	 */
	private Runnable updater = new Runnable()
	{

		@Override
		public void run()
		{

			long currentTime = SystemClock.uptimeMillis();
			long currentDelta = currentTime - previousMillis;

			if (previousMillis > 0) // Dont run first
			{
				update(currentDelta / 1000.0);
			}

			previousMillis = currentTime;

			updateHandler.postDelayed(updater, UPDATE_TIME_MS); // Update every
																// frame
		}
	};

	/**
	 * Each error adds two strings: the localized message for its locale key, then its raw message.
	 * Two errors give four entries. The activity finishes after starting the error screen.
	 */
	public void showErrors(ArrayList<Error> errors)
	{
		ArrayList<String> errorMessages = new ArrayList<String>();
		for (Error e : errors)
		{
			errorMessages.add(ConnectionManager.getErrorMessage(e.getLocaleKey(), this));
			errorMessages.add(e.getMessage());
		}

		Intent i = new Intent(this, ErrorActivity.class);
		i.putExtra(getString(R.string.ERROR_TITLE_KEY), getString(R.string.couldnt_connect));
		i.putExtra(getString(R.string.ERROR_MESSAGES_KEY), errorMessages);
		startActivity(i);

		finish();
	}

	/**
	 * Does nothing while the interface is locked.
	 */
	private void handleClick()
	{
		if (!isInterfaceLocked)
		{
			if (isCollapsed)
				expand();
			else
				collapse();
		}
	}

	public boolean isBackLocked()
	{
		return isBackLocked;
	}

	public void setBackLocked(boolean isBackLocked)
	{
		this.isBackLocked = isBackLocked;
	}

	public void setRoomName(String roomName)
	{
		roomNameView.setText(roomName);
	}

	public String getRoomName()
	{
		return roomNameView.getText().toString();
	}

	public CalendarFragmentsView getCalendarView()
	{
		return calendarView;
	}

	public void setOnline()
	{
		ButtonManager.enableButtons();
		infoView.showNoConnection(false);
	}

	public void setOffline()
	{
		ButtonManager.disableButtons();
		infoView.showNoConnection(true);
	}

	/**
	 * Acts only when the value changes, so repeated calls with the same value do not disable or
	 * enable the buttons again.
	 */
	private void setInteractionLocked(boolean setAllButtons)
	{

		if (isInterfaceLocked != setAllButtons)
		{
			isInterfaceLocked = setAllButtons;

			if (isInterfaceLocked)
				ButtonManager.disableButtons();
			else
				ButtonManager.enableButtons();
		}
	}

	// Listener methods

	public void onCalendarClick()
	{
		if (!ServiceHelper.isReadOnly())
			handleClick();
	}

	public void onCalendarInitCompletion()
	{
		// Set online!
		ConnectionManager.setOnline(this);

		// Enable orientation changes now.
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);

		// Starts the per-frame update loop; onPause stops it.
		updateHandler.post(updater);

	}

	public void onCalendarInitFailure(Error error)
	{

		Log.e("BOOKAROOM", "The request failed " + error.getErrorCode().swigValue() + ": " + error.getMessage() + " Local key: "
				+ error.getLocaleKey());

		ArrayList<Error> errors = new ArrayList<Error>();
		errors.add(error);

		showErrors(errors);
	}

	/**
	 * A hidden button is left hidden, so a collapsed screen does not show it again.
	 */
	public void onQuickBookEnabled()
	{
		if (!(quickBookButton.getCurrentState() instanceof ButtonHiddenState))
			quickBookButton.setState(new ButtonActiveState(true));
	}

	public void onQuickBookDisabled()
	{
		if (!(quickBookButton.getCurrentState() instanceof ButtonHiddenState))
			quickBookButton.setState(new ButtonInActiveState(true));
	}

	public void onCalendarSyncSuccess()
	{
		// No errors, so go online and unlock the interface
		ConnectionManager.setOnline(this);
		setInteractionLocked(false);

		// Start timer again
		if (calendarView.getCurrentMeetingIndex() != 0 && !isAboutToCollapse)
			resetCollapseTimer();

		// Enable orientation changes
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
	}

	public void onCalendarSyncFailure(Error error)
	{
		// Errors that are not critical are ignored. Critical network errors switch to offline
		// mode, and any other critical error opens the error screen.
		if (ErrorHelper.isCriticalError(error))
		{

			if (ErrorHelper.isNetworkError(error))
			{
				ConnectionManager.setOffline(this);
				setInteractionLocked(isInterfaceLocked);
			}
			else
			{
				// we have major errors
				ArrayList<Error> errors = new ArrayList<Error>();
				errors.add(error);

				showErrors(errors);
			}
		}
	}

	private void onServiceNewSettings(Settings newSettings)
	{

		ServiceHelper.reloadSettings(newSettings, calendarView, false);
		Log.d("BOOKAROOM", "MainActivity Room name set to: " + newSettings.getRoomDisplayName());
		roomNameView.setText(newSettings.getRoomDisplayName());

		calendarView.clear();
	}

	/**
	 * Every error is passed on, but only critical ones lead to action. Without downloaded
	 * settings, a SETNotAvailable error is added and the error screen opens. With settings, any
	 * critical network error among them switches to offline instead; for example a critical
	 * network error together with another critical error still goes offline.
	 */
	private void onServiceFailure(ErrorList errors)
	{
		ArrayList<Error> errorsToShow = new ArrayList<Error>();

		boolean hasCriticalError = false;
		boolean hasNetworkError = false;

		for (int i = 0; i < errors.size(); i++)
		{

			Error error = errors.get(i);

			if (ErrorHelper.isCriticalError(error))
			{
				if (ErrorHelper.isNetworkError(error))
				{
					hasNetworkError = true;
				}
				hasCriticalError = true;
			}
			errorsToShow.add(error);
		}

		if (hasCriticalError)
		{
			if (ServiceHelper.getCurrentSettings() == null)
			{
				Error error = new Error("No settings could be downloaded", "", ErrorCode.SETNotAvailable);
				errorsToShow.add(error);
				showErrors(errorsToShow);
			}
			else
			{

				if (hasNetworkError)
				{
					ConnectionManager.setOffline(this);
					setInteractionLocked(isInterfaceLocked);
				}
				else
				{
					// we have major errors
					showErrors(errorsToShow);

				}

			}

		}
	}

	private void onServiceCompletion()
	{
		ConnectionManager.setOnline(this);
	}

	/**
	 * Forwards each service callback to the matching private method of this activity.
	 */
	private ServiceHelper.ServiceSyncHandler serviceSyncHandler = new ServiceHelper.ServiceSyncHandler()
	{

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

	private void onServiceSystemReboot()
	{
		// Closes this screen and starts StartUpActivity in its place.
		finish();

		Intent i = new Intent(this, StartUpActivity.class);
		startActivity(i);
	}

	/**
	 * Called by the calendar view when it asks for a collapse.
	 */
	@Override
	public void onCollapse()
	{
		collapse();
	}

}
