/*
 * Shows one calendar meeting as a card that is either collapsed, with the details centred, or
 * expanded, with the details shrunk to the top or left and buttons beside them to extend or end
 * the meeting. It also drives the backend calls those buttons trigger. The host sets a task with
 * setTask and a listener with setListener, then calls update, which refreshes the task, copies its
 * start and end seconds into the Time fields and redraws text, status and the confirmation slider
 * through updateUI. Placement needs measured view sizes, so onResume registers one-shot layout
 * listeners that record sizes and call inflationDone, which places the views and then collapses or
 * expands as the host asks. Extending, ending and automatic ending go through CalendarHelper
 * callbacks that report back through the listener. View fields are nulled in onDestroyView, so
 * later work checks isViewCreated first.
 */
package se.zenravan.bar;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.res.Configuration;
import android.graphics.Point;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.format.Time;
import android.util.Log;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Date;

import se.zenravan.bar.backend.CalendarDeleteCallback;
import se.zenravan.bar.backend.CalendarTask;
import se.zenravan.bar.backend.CalendarUpdateCallback;
import se.zenravan.bar.backend.Error;
import se.zenravan.bar.backend.ErrorCode;
import se.zenravan.bar.backend.TaskStatus;
import se.zenravan.bar.backend.bar;
import se.zenravan.bar.buttons.ButtonActiveState;
import se.zenravan.bar.buttons.ButtonHiddenState;
import se.zenravan.bar.buttons.ButtonInActiveState;
import se.zenravan.bar.buttons.ButtonManager;
import se.zenravan.bar.buttons.ConfirmationButton;
import se.zenravan.bar.buttons.EditButton;
import se.zenravan.bar.listeners.CalendarItemFragmentListener;
import se.zenravan.bar.listeners.ConfirmationButtonListener;
import se.zenravan.bar.listeners.EditButtonListener;
import se.zenravan.bar.utility.CalendarHelper;
import se.zenravan.bar.utility.Config;
import se.zenravan.bar.utility.FontManager;
import se.zenravan.bar.utility.PreferencesUtils;

public class CalendarItemFragment extends Fragment {		
	/**
	 * Scale applied to the info block when expanded: portrait keeps it at 80% and landscape halves
	 * it. In collapsed landscape the button container is scaled by the reciprocal, 1 / 0.5 = 2, so
	 * it is enlarged while parked off screen.
	 */
	private static float EXPANDED_SCALE_PORTRAIT = 0.8f;
	private static float EXPANDED_SCALE_LANDSCAPE = 0.5f;
	
	/**
	 * Task shown by this card. It is null until setTask runs, and several methods read it without
	 * a null check, so setTask must come before update or any button action.
	 */
	private CalendarTask                task                    = null;
	private CalendarItemFragmentListener calendarItemFragmentListener;

	private TextView 			titleView 				= null;
	private TextView 			timeView 				= null;
	private TextView 			timeDescView			= null;
	private EditButton 			extendMeetingButton 	= null;
	private ConfirmationButton 	endMeetingButton 		= null;
	
	private LinearLayout 		buttonContainer = null;
	private LinearLayout 		containerView 	= null;
	private CalendarInfoLayout  infoContainerView = null;
	
	private TaskFragmentMainView	mainView  	= null;
	
	
	private Slider 				slider 	= null;

	/**
	 * Measured sizes in pixels of the outer container, the info block and the button container.
	 * They stay 0 until a layout listener or update() records them, and every placement step
	 * checks for values above 0 first.
	 */
	private Point 				containerSize = new Point(0, 0);
	private Point 				infoContainerSize = new Point(0, 0);
	private Point 				buttonContainerSize = new Point(0, 0);
	
	/**
	 * Start and end of the task, filled in update() from its second-based dates multiplied by
	 * 1000. setTime formats them, and getStartTime hands out this same object to neighbouring
	 * cards.
	 */
	private Time startTime = new Time();
	private Time endTime   = new Time();

	private GestureDetector tapDetector;
	
	/**
	 * Last status acted on by handleStatus. Starting at Invalid means the first real status always
	 * triggers a layout change, and setCurrentTaskStatus can reset it to force the change to run
	 * again.
	 */
	private TaskStatus 	currentStatus 			= TaskStatus.Invalid;
	/**
	 * Set when the slider is unlocked or the confirmation window has passed. setTask clears it
	 * when the same task comes back with a different start time.
	 */
	private boolean 	isConfirmed 			= false;
	
	private boolean 	isCollapsed 			= true;
	
	/**
	 * Becomes true once setInitPositions has placed the views with all three sizes known. It stops
	 * the layout listeners and update() from repeating the initial placement.
	 */
	private boolean 	isInitPosSet 			= false;

	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    	// A confirmed single tap, meaning one that is not part of a double tap, is forwarded to
    	// the listener's onCalendarItemClick.
    	tapDetector = new GestureDetector(getActivity(), new GestureDetector.SimpleOnGestureListener() {
    		public boolean onSingleTapConfirmed(MotionEvent e) {
    			if (calendarItemFragmentListener != null) {
    				calendarItemFragmentListener.onCalendarItemClick();
    			}
    			
    			return super.onSingleTapConfirmed(e);
    		}
    	});
    	
    	// The collapse state is taken from the host before layout, so setInitPositions places the
    	// views for the right mode.
    	if (calendarItemFragmentListener != null) {
    		isCollapsed = calendarItemFragmentListener.isCollapsed();
    	}
    	
    	mainView  = (TaskFragmentMainView) inflater.inflate(R.layout.calendar_item_fragment, container, false);
    	
    	mainView.setOrientation(LinearLayout.HORIZONTAL);
    	mainView.setGravity(Gravity.CENTER_VERTICAL);
    	containerView = (LinearLayout)mainView.findViewById(R.id.container);
    	infoContainerView = (CalendarInfoLayout)mainView.findViewById(R.id.info_container);
    	titleView = (TextView)  containerView.findViewById(R.id.title_text);
    	timeView  = (TextView)  containerView.findViewById(R.id.time_text);
    	timeDescView  = (TextView)  containerView.findViewById(R.id.time_desc);
    	buttonContainer     = (LinearLayout) containerView.findViewById(R.id.button_container);    	
    	extendMeetingButton = (EditButton) buttonContainer.findViewById(R.id.extend_meeting_button); 
    	endMeetingButton    = (ConfirmationButton) buttonContainer.findViewById(R.id.end_meeting_button);
    	slider              = (Slider)infoContainerView.findViewById(R.id.confirmation_slider);
    	
    	titleView.setTypeface(FontManager.GetTrebuchetMS());
    	timeView.setTypeface(FontManager.GetTrebuchetMS());
    	timeDescView.setTypeface(FontManager.GetHelveticaNeueUltraLight());
    	
    	// The extend button reports a signed minute value: negative removes time and positive adds
    	// it. Confirmation sends the value to handleExtendMeetingConfirmation, and each change
    	// passes through handleExtendValueChanged, which may return a smaller value.
    	extendMeetingButton.setEditButtonListener(new EditButtonListener() {
			@Override
			public void onEditConfirmation(int value) {
				handleExtendMeetingConfirmation(value);
			}

			@Override
			public void onEditCancelation(int value) {
			}

			@Override
			public boolean shouldMessageBeVisible(int value) {
				// The preview message stays hidden while the value is 0, because no change is
				// pending.
				if (value != 0) {
					return true;
				} else {
					return false;
				}
			}
			
			@Override
			public String createMessage(int value) {
				// For value -5 this builds the remove text, "5", the plural minutes text and the
				// new end in brackets; with an end of 14:00 the bracket reads (13:55). The task
				// end is in seconds, so value * 60 adds seconds before * 1000 turns the sum into
				// milliseconds.
				String message = "";
				
				if (value < 0) {
					message = getActivity().getString(R.string.remove) + " " + Math.abs(value);
				} else {
					message = getActivity().getString(R.string.add) + " " + Math.abs(value);
				}
				
				if (Math.abs(value) == 1) {
					message += " " + getActivity().getString(R.string.minute);
				} else {
					message += " " + getActivity().getString(R.string.minutes);
				}
				
				Time newEndTime = new Time(endTime);
				newEndTime.set((task.getEndDate() + (value * 60)) * 1000);
				
				message += " (" + newEndTime.format("%H:%M") + ")";
				
				return message;
			}

			@Override
			public int valueChanged(int value) {
				return handleExtendValueChanged(value);
			}

			@Override
			public void onEnabled() {
				// While any button is loading, nothing is re-activated. Otherwise a hidden or
				// inactive button returns to the active state.
				if (! ButtonManager.isLoading()) {
					if (extendMeetingButton.getCurrentState() instanceof ButtonHiddenState ||
							extendMeetingButton.getCurrentState() instanceof ButtonInActiveState)
				{
					extendMeetingButton.setState(new ButtonActiveState(true));
					}
				}
			}
		});
    	
    	endMeetingButton.setConfirmationButtonListener(new ConfirmationButtonListener() {
			
			@Override
			public void onConfirmationConfirm() {
				// The end button is marked loading before the asynchronous delete, and both
				// onCompletion and onFailure clear that state, passing true only on success.
				ButtonManager.setLoading(endMeetingButton);
				CalendarHelper.deleteTask(new CalendarDeleteCallback() {
					
					@Override
					public void onCompletion(CalendarTask task) {
						if (calendarItemFragmentListener != null) {
							calendarItemFragmentListener.onCalendarItemDeleted(CalendarItemFragment.this, task);
						}
						
						// Backend dates are in seconds and are turned into milliseconds only for
						// the log line.
						Date startDate = new Date(task.getStartDate() * 1000L);
						Date endDate   = new Date(task.getEndDate() * 1000L);
						
						Log.v("CalendarItemView", "Delete task completed: Task <" + task.getTitle() + " " +
								startDate.toString() + " - " + endDate.toString() + ">");
						
						ButtonManager.setFinishedLoading(endMeetingButton, true);
					}
					
					@Override
					public void onFailure(Error error) {
						// On a conflict that cannot be resolved, or a task that no longer exists,
						// a full sync is started before the loading state ends.
						if (error.getErrorCode() == ErrorCode.CALIrresolvableConflict ||
								error.getErrorCode() == ErrorCode.CALNonExistingTask)
						{
							CalendarHelper.sync();
						}
						ButtonManager.setFinishedLoading(endMeetingButton, false);
					}
				}, task.getUid());
			}
			
			@Override
			public void onConfirmationCancel() {
				
			}

			@Override
			public void onEnabled() {
				if (endMeetingButton != null) {
					if (! ButtonManager.isLoading()) {
						if (endMeetingButton.getCurrentState() instanceof ButtonHiddenState ||
								endMeetingButton.getCurrentState() instanceof ButtonInActiveState)
					{
						endMeetingButton.setState(new ButtonActiveState(true));
					}
					}
				}
			}
		});
    	
    	// Unlocking the slider counts as confirming the meeting. After that, updateUI neither
    	// shows the slider again nor ends the meeting for lack of confirmation.
    	slider.setCallback(new Slider.SliderCallback() {
			
			@Override
			public void unlocked() {
				slider.setVisibility(View.GONE);
				isConfirmed = true;
			}
			
			@Override
			public void unlockFailed() {
				
			}
		});
    	
    	// The slider starts hidden when no confirmation is asked for right now: the task is
    	// already confirmed or quick booked, or the time is outside the window around the start.
    	if (isConfirmed() || !isMeetingWithinConfirmationInterval()) {
    		slider.setVisibility(View.GONE);
    	}
    	
    	// Every touch on the card goes to the gesture detector, and its result decides whether the
    	// touch counts as consumed.
    	mainView.setOnTouchListener(new View.OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				return tapDetector.onTouchEvent(event);
			}
		});
    	
    	// This places views only if all three sizes are already recorded, for example from an
    	// earlier view of this same fragment instance. Otherwise the layout listeners registered
    	// in onResume do it later.
    	setInitPositions();
    	
		return mainView;
	}

	@SuppressWarnings("deprecation")
	@Override
	public void onDestroyView() {
		// Nulling the view references makes isViewCreated false. Task callbacks that arrive after
		// the view is gone then skip the UI work guarded by that check.
		super.onDestroyView();
		
		titleView 			= null;
		timeView  			= null;
		timeDescView		= null;
		extendMeetingButton = null;
		endMeetingButton    = null;
		containerView       = null;
		mainView            = null;
		slider              = null;
	}
	
	@SuppressWarnings("deprecation")
	@Override
	public void onResume() {
		super.onResume();

		// Each of the three layout listeners records one view's size on its first layout and then
		// removes itself, so sizes are captured once per resume. The deprecated removal call
		// covers older platforms, and from Jelly Bean on the newer call is made as well. Each
		// listener then tries inflationDone; only a call that finds enough sizes recorded does the
		// placement.
		ViewTreeObserver vto = containerView.getViewTreeObserver();
		
		vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			@Override
		    public void onGlobalLayout() {
				if (containerView != null) {
					containerSize.set(containerView.getWidth(), containerView.getHeight());			
				}
				 
		        if (containerView != null) {
		        	containerView.getViewTreeObserver().removeGlobalOnLayoutListener(this);

		            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
		            	containerView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
		            }
		        }
		        
		        // Until placement has happened, every listener retries, because the other two may
		        // not have fired yet.
		        if (!isInitPosSet) {
		        	inflationDone(CalendarItemFragment.this);
		        }
		    }    		
		});
		
		ViewTreeObserver infoVto = infoContainerView.getViewTreeObserver();
		
		infoVto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			@Override
		    public void onGlobalLayout() {
				if (infoContainerView != null) {
					infoContainerSize.set(infoContainerView.getWidth(), infoContainerView.getHeight());			
				}
				 
		        if (infoContainerView != null) {
		        	infoContainerView.getViewTreeObserver().removeGlobalOnLayoutListener(this);

		            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
		            	infoContainerView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
		            }
		        }
		        
		        if (!isInitPosSet) {
		        	inflationDone(CalendarItemFragment.this);
		        }
		    }    		
		});
		
		ViewTreeObserver buttonVto = buttonContainer.getViewTreeObserver();
		
		buttonVto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			@Override
		    public void onGlobalLayout() {
				if (buttonContainer != null) {
					buttonContainerSize.set(buttonContainer.getWidth(), buttonContainer.getHeight());			
				}
				 
		        if (buttonContainer != null) {
		        	buttonContainer.getViewTreeObserver().removeGlobalOnLayoutListener(this);

		            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
		            	buttonContainer.getViewTreeObserver().removeOnGlobalLayoutListener(this);
		            }
		        }
		        
		        if (!isInitPosSet) {
		        	inflationDone(CalendarItemFragment.this);
		        }
		    }    		
		});
	}
	
	/**
	 * Needs the container and info sizes; once both are above 0 it places the views and applies
	 * the host's collapse state without animation. When collapsing, it passes whether this card is
	 * not the first as the shallDisappearCompletely flag. setInitPositions also needs the button
	 * size, so if that is still 0 the collapse or expand still runs, isInitPosSet stays false and
	 * a later listener tries again.
	 */
	private void inflationDone(CalendarItemFragment item) {
		if (!isInitPosSet &&
			containerSize.x > 0 && containerSize.y > 0 &&
			infoContainerSize.x > 0 && infoContainerSize.y > 0)
		{
			setInitPositions();
			
			if (calendarItemFragmentListener != null) {
				if (calendarItemFragmentListener.isCollapsed()) {
					collapse(false, !calendarItemFragmentListener.isFirst(item));
				} else {
					expand(false);
				}
			}
		} else {
			Log.d("BOOKAROOM", "CalendarItemFragment: could not set init pos as." +
					" isInitPosSet: " + (isInitPosSet ? "true": "false") +
					" Container size: " + containerSize.toString() +
					" Info container size: " + infoContainerSize.toString());
		}
	}
	
	/**
	 * Places the info and button containers in absolute coordinates from the recorded sizes. For
	 * example, an 800 by 400 container and a 400 by 200 info block give a collapsed info position
	 * of (200, 100). Collapsed mode parks the buttons just outside the container, below it in
	 * portrait and to the right in landscape. Expanded mode puts them under the info block in
	 * portrait, or beside it and vertically centred in landscape.
	 */
	private void setInitPositions() {
		if (isViewCreated() && 
			task != null &&
			containerSize.x > 0 && containerSize.y > 0 &&
			infoContainerSize.x > 0 && infoContainerSize.y > 0 &&
			buttonContainerSize.x > 0 && buttonContainerSize.y > 0) 
		{		
			// Text, status and slider are refreshed first, so the views carry their current
			// content when they are positioned.
			updateUI();
			
			int orientation = getActivity().getResources().getConfiguration().orientation;
			
			if (infoContainerView != null) {
				if (isCollapsed) {
					infoContainerView.setX((containerSize.x - infoContainerSize.x) / 2.0f);
					infoContainerView.setY((containerSize.y - infoContainerSize.y) / 2.0f);
				} else if (orientation == Configuration.ORIENTATION_PORTRAIT) {
					infoContainerView.setX((containerSize.x - infoContainerSize.x) / 2.0f);
					infoContainerView.setY(0);
					infoContainerView.setScaleX(EXPANDED_SCALE_PORTRAIT);
					infoContainerView.setScaleY(EXPANDED_SCALE_PORTRAIT);
				} else if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
					infoContainerView.setX(0);
					infoContainerView.setY((containerSize.y - infoContainerSize.y) / 2.0f);
					infoContainerView.setScaleX(EXPANDED_SCALE_LANDSCAPE);
					infoContainerView.setScaleY(EXPANDED_SCALE_LANDSCAPE);
				}
			}
			
			if (buttonContainer != null) {
				if (isCollapsed) {
					if (orientation == Configuration.ORIENTATION_PORTRAIT) {
						buttonContainer.setY(containerSize.y);
					} else if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
						buttonContainer.setX(containerSize.x);
						// Parked buttons in landscape are enlarged by 1 / 0.5 = 2, matching the
						// scale hideButtons animates to.
						buttonContainer.setScaleX(1.0f / EXPANDED_SCALE_LANDSCAPE);
						buttonContainer.setScaleY(1.0f / EXPANDED_SCALE_LANDSCAPE);
					}
				} else if (orientation == Configuration.ORIENTATION_PORTRAIT) {
					buttonContainer.setY(infoContainerSize.y);
				} else if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
					buttonContainer.setX(infoContainerView.getWidth());
					buttonContainer.setY((containerSize.y - buttonContainerSize.y) / 2.0f);					
				}
			}
			
			isInitPosSet = true;
		}
	}
	
	/**
	 * Only an in-progress task can be extended. If the new end reaches or passes the start of the
	 * next card's task, shouldMerge tells the backend the two overlap. For example, an end of
	 * 15:00 plus 30 minutes, with a next meeting at 15:20, sets it.
	 */
	private void handleExtendMeetingConfirmation(int extendMinutes) {
		if (task.getStatus() == TaskStatus.InProgress) {
			int extendSeconds = extendMinutes * 60;
			boolean shouldMerge = false;
			
			CalendarItemFragment nextItem = calendarItemFragmentListener.getNextCalendarItem(this);
			
			if (nextItem != null) {
				long newEndDate = task.getEndDate() + extendSeconds;
				long nextItemStartDate = nextItem.getTask().getStartDate();
				
				// Equality counts as overlap, so an end exactly at the next start also merges.
				if (newEndDate >= nextItemStartDate) {
					shouldMerge = true;
				}
			} 
			
			ButtonManager.setLoading(extendMeetingButton);
			CalendarHelper.extendCurrentTask(new CalendarUpdateCallback() {

				@Override
				public void onCompletion(CalendarTask task) {
					// On success the loading state ends first, the listener receives the updated
					// task, and only then is the card redrawn.
					ButtonManager.setFinishedLoading(extendMeetingButton, true);
					
					if (calendarItemFragmentListener != null) {
						calendarItemFragmentListener.onCalendarItemUpdated(CalendarItemFragment.this, task);
					}
					
					Date startDate = new Date(task.getStartDate() * 1000L);
					Date endDate   = new Date(task.getEndDate() * 1000L);
					
					Log.v("BOOKAROOM", "CalendarItemView Update task completed: Task <" + task.getTitle() + " " +
							startDate.toString() + " - " + endDate.toString() + ">");
					
					updateUI();
				}

				@Override
				public void onFailure(Error error) {
					
					ButtonManager.setFinishedLoading(extendMeetingButton, false);
					
					if (error.getErrorCode() == ErrorCode.CALIrresolvableConflict ||
							error.getErrorCode() == ErrorCode.CALNonExistingTask)
					{
						CalendarHelper.sync();
					}
					
					Log.e("BOOKAROOM", "CalendarItemView extendCurrentTask, error: " + error.getMessage());
				}
			},
			extendSeconds, shouldMerge);
		}			
	}
	
	/**
	 * Called on each change of the extend value. It enables or disables the minus and plus
	 * controls and returns the value, reduced if it would run past the upper limit. Seconds are
	 * zeroed on the new end, so limits are compared at whole-minute precision.
	 */
	private int handleExtendValueChanged(int extendMinutes) {
		int returnValue = extendMinutes;
		
		//Calculate the new end date
		Time newEndTime = new Time();
		newEndTime.set((task.getEndDate() + (extendMinutes * 60)) * 1000L);
		newEndTime.second = 0;
		Log.v("BOOKAROOM", "newEndTime: " + newEndTime.format("%H:%M:%S"));
		//Enable/disable subtraction
		Time minNewEndTime = new Time();
		minNewEndTime.setToNow();
		boolean shouldEnableSub = true;
		
		// Subtraction stays on only while the new end is at least getSubValue() minutes after now.
		// For example, a new end 18 minutes away with a getSubValue() of 30 disables it. Integer
		// division drops partial minutes, so 18.9 minutes counts as 18.
		if (((newEndTime.toMillis(true) - minNewEndTime.toMillis(true)) / 60000) <
				extendMeetingButton.getSubValue())
		{
			shouldEnableSub = false;
		}
		
		Log.v("BOOKAROOM", "minNewEndTime: " + minNewEndTime.format("%H:%M:%S"));
		
		// Subtraction is also disabled when the new end is not strictly after the current time.
		if (minNewEndTime.before(newEndTime) && shouldEnableSub) {
			extendMeetingButton.enableSub();
		} else {
			extendMeetingButton.disableSub();
		}
		
		//Enable / disable addition
		Time maxNewEndTime = new Time();
		
		// The upper limit is the next card's start time, or exactly one day from now when there is
		// no next card. normalize rolls the date over month ends, so 31 January plus one day
		// becomes 1 February.
		CalendarItemFragment nextItem = null;
		if (calendarItemFragmentListener != null) {
			nextItem = calendarItemFragmentListener.getNextCalendarItem(this);
		}
		
		if (nextItem != null) {
			maxNewEndTime.set(nextItem.getStartTime());
			Log.v("BOOKAROOM", "maxNewEndTime: " + maxNewEndTime.format("%H:%M:%S"));
		} else {
			maxNewEndTime.setToNow();
			maxNewEndTime.monthDay += 1;
			maxNewEndTime.normalize(false);
			
			Log.v("BOOKAROOM", "maxNewEndTime: Tomorrow at " + maxNewEndTime.format("%H:%M:%S"));
		}
		
		if (maxNewEndTime.before(newEndTime)) {
			extendMeetingButton.disableAdd();
			// Past the limit, the value is pulled back by the minutes between the two times.
			// For example, a new end of 15:10 with a limit of 15:00 takes 10 off.
			returnValue -= (int) ((newEndTime.toMillis(true) - maxNewEndTime.toMillis(true)) / 60000);
		} else if (maxNewEndTime.after(newEndTime)) {
			extendMeetingButton.enableAdd();
		} else {
			extendMeetingButton.disableAdd();
		}
		
		return returnValue;
	}

	/**
	 * Refreshes the task, then, if a view exists, copies its times and either redraws or, if the
	 * views are not yet placed, reads the current view sizes directly and tries the initial
	 * placement. updateHistory runs last, whether or not a view exists.
	 */
	public void update() {		
		task.update();

		if (isViewCreated()) {		
			startTime.set(task.getStartDate()* 1000L);
			endTime.set(task.getEndDate() * 1000L);
			
			if (isInitPosSet) {
				updateUI();
			} else {
				if (containerView != null) {
					containerSize.set(containerView.getWidth(), containerView.getHeight());			
				}
				
				if (buttonContainer != null) {
					buttonContainerSize.set(buttonContainer.getWidth(), buttonContainer.getHeight());
				}				
				
				if (infoContainerView != null) {
					infoContainerSize.set(infoContainerView.getWidth(), infoContainerView.getHeight());
				}				
				
				setInitPositions();
			}
		}
		
		task.updateHistory();
	}
	
	/**
	 * Does nothing without a view. When the preference asks for confirmation and the meeting is
	 * unconfirmed, the slider is shown inside the window; outside it, an in-progress meeting is
	 * ended through CalendarHelper and the listener is told the card was deleted. In landscape the
	 * info block is re-centred vertically every time, using its current height.
	 */
	private void updateUI() {
		if (isViewCreated()) {
			titleView.setText(interpretTitle(task.getTitle()));
			
			handleStatus(task.getStatus());
			
			setTime();
			setTimeDesc(task.getSecondsToStart(), task.getSecondsToEnd());
			
			if (shouldBeConfirmed() && !isConfirmed()) {
				if (isMeetingWithinConfirmationInterval()) {
					if (slider.getVisibility() != View.VISIBLE) {
						slider.setVisibility(View.VISIBLE);
					}
					
				} else { // End meeting
					if (task.getStatus() == TaskStatus.InProgress) {
						CalendarHelper.endCurrentTask(new CalendarDeleteCallback() {

							@Override
							public void onCompletion(CalendarTask task) {
								calendarItemFragmentListener.onCalendarItemDeleted(CalendarItemFragment.this, task);
							}

							@Override
							public void onFailure(Error error) {
								Log.e("BOOKAROOM", "CalendarItemView deleteCurrentTask, error:" + error.getMessage());
							}
						});
					}
				}
			}
			
			if (getActivity().getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
				infoContainerView.setY((containerSize.y - infoContainerView.getHeight()) / 2.0f);
			}
		}
	}
	
	/**
	 * A title equal to the quick-booking key is replaced by the readable quick booked text, and
	 * private tasks show the private meeting text instead of their real title.
	 */
	private String interpretTitle(String title) {
		if (getActivity().getString(R.string.quick_booked_key).equals(title)) {
			title = getActivity().getString(R.string.quick_booked);
		} else if (task.isPrivate()) {
			title = getActivity().getString(R.string.private_meeting);
		}
		return title;
	}
	
	/**
	 * Acts only when the status differs from the last one handled. Finished, untracked or invalid
	 * tasks hide the buttons. An in-progress task passes isCollapsed to show, so buttons appear
	 * only on an expanded card. Later today and next both hide the buttons.
	 */
	private void handleStatus(TaskStatus status) {
		if (status != currentStatus) {
			currentStatus = status;
			
			if (status == TaskStatus.HasBeen || status == TaskStatus.NoStatus || status == TaskStatus.Invalid) {
				hideButtons(true);
				hide(false, false);
			} else if (status == TaskStatus.InProgress) {
				setOccupied(true);
				show(isCollapsed, true);
			} else if (status == TaskStatus.LaterToday) {
				setOccupied(false);
				hideButtons(true);
			} else if (status == TaskStatus.Next) {
				setOccupied(false);
				
				if (calendarItemFragmentListener != null && calendarItemFragmentListener.isFirst(this) && isCollapsed) {
					show(true, true);
				}
				
				hideButtons(true);
			}
		}
	}
	
	/**
	 * Produces a string such as "09:00", followed by the dash resource, followed by "10:30".
	 */
	private void setTime() {
		String time = startTime.format("%H:%M");
		
		time += getActivity().getString(R.string.dash);
		
		time += endTime.format("%H:%M");
		
		timeView.setText(time);
	}
	
	/**
	 * Occupied cards count down to the end and the others to the start, both in seconds. Hours are
	 * split off first and the remaining seconds rounded up to minutes; a leftover of 59 seconds
	 * pulls the count back by one, so 61 seconds reads as 1 minute, not 2. Any zero or negative
	 * input ends with minutes at 0 or below and shows the less than one minute text.
	 */
	private void setTimeDesc(long startDiff, long endDiff) {	
		long hoursDiff = 0;
		long minutesDiff = 0;
		
		long timeToPrint  = 0;
		String timeDescription = "";
		
		if (isOccupied()) {
			timeToPrint = endDiff;
			timeDescription = getActivity().getString(R.string.ends_in);
		} else {
			timeToPrint = startDiff;
			timeDescription = getActivity().getString(R.string.starts_in);
		}
		
		timeDescription += " ";
		
		hoursDiff = timeToPrint / (60  * 60);
		timeToPrint = timeToPrint - (hoursDiff * 60 * 60);
		
		minutesDiff = (long) Math.ceil(timeToPrint / 60.0);
		
		long remainder = Math.abs(timeToPrint - (60 * minutesDiff));
		if (remainder % 60 == 59) {
			minutesDiff -= 1;
		}
		
		// Worked cases: 2700 s gives 0 h and 45 min, rounded up to one hour. 5400 s gives 1 h and
		// 30 min, shown as more than one hour. 3700 s gives 1 h and 2 min, shown as one hour. 6600
		// s gives 1 h and 50 min, shown as two hours.
		if (hoursDiff > 0 || minutesDiff >= 45) {
			if (minutesDiff > 15 && minutesDiff < 45) {
				timeDescription += getActivity().getString(R.string.more_than) + " ";
				
				timeDescription += numberToString((int)hoursDiff) + " ";
				if (hoursDiff > 1) {
					timeDescription += getActivity().getString(R.string.hours);
				} else {
					timeDescription += getActivity().getString(R.string.hour);
				}
			} else {
				if (minutesDiff >= 45) {
					hoursDiff++;
				}
				
				timeDescription += numberToString((int)hoursDiff) + " ";
				if (hoursDiff > 1) {
					timeDescription += getActivity().getString(R.string.hours);
				} else {
					timeDescription += getActivity().getString(R.string.hour);
				}
			}
		} else {
			if (minutesDiff <= 0) {
				timeDescription += getActivity().getString(R.string.less_then_one_minute);
			} else {
				timeDescription += numberToString((int)minutesDiff) + " ";
				if (minutesDiff > 1) {
					timeDescription += getActivity().getString(R.string.minutes);
				} else {
					timeDescription += getActivity().getString(R.string.minute);
				}
			}
		}

		timeDescView.setText(timeDescription);		
	}
	
	/**
	 * Values 1 to 12 are spelled out through string resources; any other value, including 0 or 13,
	 * prints as digits.
	 */
	private String numberToString(int number) {
		String numberString = "";
		
		switch (number) {
		case 1:
			numberString = getActivity().getString(R.string.one);
			break;
			
		case 2:
			numberString = getActivity().getString(R.string.two);
			break;
			
		case 3:
			numberString = getActivity().getString(R.string.three);
			break;
			
		case 4:
			numberString = getActivity().getString(R.string.four);
			break;
			
		case 5:
			numberString = getActivity().getString(R.string.five);
			break;
			
		case 6:
			numberString = getActivity().getString(R.string.six);
			break;
			
		case 7:
			numberString = getActivity().getString(R.string.seven);
			break;
			
		case 8:
			numberString = getActivity().getString(R.string.eight);
			break;
			
		case 9:
			numberString = getActivity().getString(R.string.nine);
			break;
		
		case 10:
			numberString = getActivity().getString(R.string.ten);
			break;
			
		case 11:
			numberString = getActivity().getString(R.string.eleven);
			break;
			
		case 12:
			numberString = getActivity().getString(R.string.twelve);
			break;

		default:
			numberString = Integer.toString(number);
			break;
		}
		
		return numberString;
	}
	
	/**
	 * Acts only when collapsed and a view exists. Portrait slides the info block to the top and
	 * shrinks it to 0.8, and landscape slides it to the left edge and shrinks it to 0.5; all
	 * animations run 500 ms in parallel. Then show(false, ...) brings in the buttons, which appear
	 * only for an in-progress task.
	 */
	public void expand(boolean animate) {
		if (isCollapsed) {			
			if (isViewCreated()) {
				isCollapsed = false;
			
				int orientation = getActivity().getResources().getConfiguration().orientation;
				if (orientation == Configuration.ORIENTATION_PORTRAIT) {
					if (animate) {
						ObjectAnimator translateYAnim = ObjectAnimator.ofFloat(infoContainerView, "Y", 
								infoContainerView.getY(), 0);
						translateYAnim.setDuration(500);
						translateYAnim.start();
						
						ObjectAnimator scaleXAnim = ObjectAnimator.ofFloat(infoContainerView, "scaleX", 
								infoContainerView.getScaleX(), EXPANDED_SCALE_PORTRAIT);
						scaleXAnim.setDuration(500);
						scaleXAnim.start();
						
						ObjectAnimator scaleYAnim = ObjectAnimator.ofFloat(infoContainerView, "scaleY", 
								infoContainerView.getScaleY(), EXPANDED_SCALE_PORTRAIT);
						scaleYAnim.setDuration(500);
						scaleYAnim.start();
					} else {
						infoContainerView.setY(0);
						infoContainerView.setScaleX(EXPANDED_SCALE_PORTRAIT);
						infoContainerView.setScaleY(EXPANDED_SCALE_PORTRAIT);
					}					
				} else if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
					if (animate) {	
						// The horizontal slide is skipped until the container width is known,
						// while the scaling still runs.
						if (containerSize.x > 0) {
							ObjectAnimator translateXAnim = ObjectAnimator.ofFloat(infoContainerView, "X", 
								infoContainerView.getX(), 0);
							translateXAnim.setDuration(500);
							translateXAnim.start();
						}
						
						ObjectAnimator scaleXAnim = ObjectAnimator.ofFloat(infoContainerView, "scaleX", 
								infoContainerView.getScaleX(), EXPANDED_SCALE_LANDSCAPE);
						scaleXAnim.setDuration(500);
						scaleXAnim.start();
						
						ObjectAnimator scaleYAnim = ObjectAnimator.ofFloat(infoContainerView, "scaleY", 
								infoContainerView.getScaleY(), EXPANDED_SCALE_LANDSCAPE);
						scaleYAnim.setDuration(500);
						scaleYAnim.start();
					} else {
						infoContainerView.setX(0);
						infoContainerView.setScaleX(EXPANDED_SCALE_LANDSCAPE);
						infoContainerView.setScaleY(EXPANDED_SCALE_LANDSCAPE);
					}
				}
				
				show(false, animate);
			}
		}
	}
	
	public void expand() {				
		expand(true);
	}
	
	public void collapse(boolean shallDisappearCompletely) {
		collapse(true, shallDisappearCompletely);
	}
	
	/**
	 * Reverses expand: the info block returns to scale 1 and to the centre of the container. The
	 * button-hiding call at the end runs even when the card was already collapsed.
	 */
	public void collapse(boolean animate, boolean shallDisappearCompletely) {		
		if (! isCollapsed) {
			if (isViewCreated()) {
				isCollapsed = true;
				
				int orientation = getActivity().getResources().getConfiguration().orientation;
				
				if (orientation == Configuration.ORIENTATION_PORTRAIT) {
					if (animate) {
						if (containerSize.y > 0) {
							float targetY = (containerSize.y - infoContainerSize.y) / 2.0f;
							
							// If the info block already sits below the centre, it jumps there
							// instead of animating, so only upward moves are animated.
							if (infoContainerView.getY() > targetY) {
								infoContainerView.setY(targetY);
							} else {
								ObjectAnimator infoTranslateYAnim = ObjectAnimator.ofFloat(infoContainerView, "Y", 
										infoContainerView.getY(), targetY);
								infoTranslateYAnim.setDuration(500);
								infoTranslateYAnim.start();
							}
						}
						
						ObjectAnimator infoScaleXAnim = ObjectAnimator.ofFloat(infoContainerView, "scaleX", 
								infoContainerView.getScaleX(), 1);
						infoScaleXAnim.setDuration(500);
						infoScaleXAnim.start();
						
						ObjectAnimator infoScaleYAnim = ObjectAnimator.ofFloat(infoContainerView, "scaleY", 
								infoContainerView.getScaleY(), 1);
						infoScaleYAnim.setDuration(500);
						infoScaleYAnim.start();
					} else {
						// Without animation, centring uses the view's current height rather than
						// the recorded size.
						infoContainerView.setY((containerSize.y - infoContainerView.getHeight()) / 2.0f);
						infoContainerView.setScaleX(1);
						infoContainerView.setScaleY(1);
					}
				} else {
					if (animate) {
						if (containerSize.x > 0) {
							float targetX = (containerSize.x - infoContainerSize.x) / 2.0f;
							ObjectAnimator infoTranslateXAnim = ObjectAnimator.ofFloat(infoContainerView, "X", 
									infoContainerView.getX(), targetX);
							infoTranslateXAnim.setDuration(500);
							infoTranslateXAnim.start();
						}
						
						ObjectAnimator infoScaleXAnim = ObjectAnimator.ofFloat(infoContainerView, "scaleX", 
								infoContainerView.getScaleX(), 1);
						infoScaleXAnim.setDuration(500);
						infoScaleXAnim.start();
						
						ObjectAnimator infoScaleYAnim = ObjectAnimator.ofFloat(infoContainerView, "scaleY", 
								infoContainerView.getScaleY(), 1);
						infoScaleYAnim.setDuration(500);
						infoScaleYAnim.start();
					} else {
						infoContainerView.setX((containerSize.x - infoContainerView.getWidth()) / 2.0f);
						infoContainerView.setScaleX(1);
						infoContainerView.setScaleY(1);
					}
				}
			}
		}
		
		hide(! shallDisappearCompletely, animate);		
	}
	
	/**
	 * The window runs from CONFIRMATION_TIME_BEFORE_MEETING seconds before the start until
	 * CONFIRMATION_TIME_AFTER_MEETING seconds after it. With no task the result is false, because
	 * hasBegan stays false.
	 */
	private boolean isMeetingWithinConfirmationInterval() {
		boolean hasBegan  = hasMeetingConfirmationTimeBegan();
		boolean hasPassed = hasMeetingConfirmationTimePassed();
		
		return hasBegan && !hasPassed;
	}
	
	private boolean shouldBeConfirmed() {
		boolean shouldConfirm = true;

		// The preference is stored as text and parsed as a number, defaulting to "0", and 0 turns
		// confirmation off. A non-numeric value makes parseInt throw NumberFormatException.
		int preference = Integer.parseInt(PreferencesUtils.getString(getActivity(),
				bar.getKEY_USE_MEETING_CONF(), "0"));
		
		if (preference == 0) {
			shouldConfirm = false;
		}
		
		if (isConfirmed()) {
			shouldConfirm = false;
		}
		
		return shouldConfirm;
	}
	
	private boolean hasMeetingConfirmationTimeBegan() {
		boolean hasBegan = false;
		if (task != null) {
			long toStart = task.getSecondsToStart();
			
			if (toStart <= Config.CONFIRMATION_TIME_BEFORE_MEETING) {
				hasBegan = true;
			}
		}
		
		return hasBegan;
	}
	
	private boolean hasMeetingConfirmationTimePassed() {
		// Starts as true, so a missing task counts as past its window.
		boolean hasPassed = true;
		if (task != null) {
			long toStart = task.getSecondsToStart();
			
			if (toStart < 0) {
				int afterStart = (int)(-toStart);
				
				// With an after-window of 600, for example, 700 seconds after the start counts as
				// passed, while exactly 600 does not.
				if (afterStart > Config.CONFIRMATION_TIME_AFTER_MEETING) {
					hasPassed = true;
				} else {
					hasPassed = false;
				}
			} else {
				hasPassed = false;
			}
		}
		
		return hasPassed;
	}
	
	/**
	 * Buttons are shown only when hideOnlyButtons is false; with true the call leaves everything
	 * as it is.
	 */
	public void show(boolean hideOnlyButtons, boolean animate) {
		if (isViewCreated()) {
			if (!hideOnlyButtons) {
				showButtons(animate);
			}
		}
	}
	
	/**
	 * Only in-progress tasks get buttons. Both buttons are enabled on every such call, but the
	 * slide-in runs only while the container is not yet visible. In portrait it fades in over 300
	 * ms after a 200 ms delay while sliding to just below the info block. In landscape it fades
	 * for 500 ms, slides to half the container width, scales back to 1 and is centred vertically
	 * at once.
	 */
	private void showButtons(boolean animate) {
		TaskStatus status = task.getStatus();
		
		if (status == TaskStatus.InProgress) {
			int visibility = buttonContainer.getVisibility();
			
			extendMeetingButton.setEnabled(true);
			endMeetingButton.setEnabled(true);
			
			if (visibility != View.VISIBLE) {				
				int orientation = getActivity().getResources().getConfiguration().orientation;
				
				buttonContainer.setVisibility(View.VISIBLE);
				if (animate) {
					ObjectAnimator alphaAnim = ObjectAnimator.ofFloat(buttonContainer, "alpha", buttonContainer.getAlpha(), 1);
					
					ObjectAnimator translateAnim;
					
					if (orientation == Configuration.ORIENTATION_PORTRAIT) {
						alphaAnim.setDuration(300);
						alphaAnim.setStartDelay(200);
						
						translateAnim = ObjectAnimator.ofFloat(buttonContainer, "Y", 
								buttonContainer.getY(), infoContainerView.getHeight());
					} else {
						alphaAnim.setDuration(500);
						
						translateAnim = ObjectAnimator.ofFloat(buttonContainer, "X", 
								buttonContainer.getX(), containerSize.x / 2.0f);
						
						ObjectAnimator scaleXAnim = ObjectAnimator.ofFloat(buttonContainer, "scaleX", 
								buttonContainer.getScaleX(), 1);
						scaleXAnim.setDuration(500);
						scaleXAnim.start();
						
						ObjectAnimator scaleYAnim = ObjectAnimator.ofFloat(buttonContainer, "scaleY", 
								buttonContainer.getScaleY(), 1);
						scaleYAnim.setDuration(500);
						scaleYAnim.start();
						
						buttonContainer.setY((containerSize.y - buttonContainer.getHeight()) / 2.0f);
					}
					
					alphaAnim.start();
					
					translateAnim.setDuration(500);
					translateAnim.start();
				} else {
					buttonContainer.setAlpha(1);
					if (orientation == Configuration.ORIENTATION_PORTRAIT) {
						buttonContainer.setY(infoContainerView.getHeight());
					} else if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
						buttonContainer.setX(infoContainerView.getWidth());
						buttonContainer.setY((containerSize.y - buttonContainer.getHeight()) / 2.0f);
					}
				}
			}
		}	
	}
	
	/**
	 * Does nothing if the container is already INVISIBLE. Animated hiding fades to 0 over 200 ms
	 * and slides the container past the edge, setting INVISIBLE only when the slide ends; in
	 * landscape it also scales to 2 to match the collapsed layout. If the container size is still
	 * 0, no slide runs, so the view fades but keeps its visibility. Both buttons are disabled
	 * whenever the first check passes.
	 */
	private void hideButtons(boolean animate) {
		int buttonsVisibility = buttonContainer.getVisibility();

		if (buttonsVisibility != View.INVISIBLE) {
			int orientation = getActivity().getResources().getConfiguration().orientation;
			
			if (animate) {
				ObjectAnimator alphaAnim = ObjectAnimator.ofFloat(buttonContainer, "alpha", buttonContainer.getAlpha(), 0);
				alphaAnim.setDuration(200);
				alphaAnim.start();
			
				if (orientation == Configuration.ORIENTATION_PORTRAIT) {
					if (containerSize.y > 0) {					
						ObjectAnimator buttonsTranslateYAnim = ObjectAnimator.ofFloat(buttonContainer, "Y",
								buttonContainer.getY(), containerSize.y);
						buttonsTranslateYAnim.setDuration(500);
						buttonsTranslateYAnim.addListener(new Animator.AnimatorListener() {
							
							@Override
							public void onAnimationStart(Animator animation) {
								
							}
							
							@Override
							public void onAnimationRepeat(Animator animation) {
								
							}
							
							@Override
							public void onAnimationEnd(Animator animation) {
								buttonContainer.setVisibility(View.INVISIBLE);
							}
							
							@Override
							public void onAnimationCancel(Animator animation) {
								
							}
						});
						buttonsTranslateYAnim.start();
					}
				} else if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
					if (containerSize.x > 0) {
						ObjectAnimator buttonsTranslateXAnim = ObjectAnimator.ofFloat(buttonContainer, "X",
								buttonContainer.getX(), containerSize.x);
						buttonsTranslateXAnim.setDuration(500);
						buttonsTranslateXAnim.addListener(new Animator.AnimatorListener() {
							
							@Override
							public void onAnimationStart(Animator animation) {
								
							}
							
							@Override
							public void onAnimationRepeat(Animator animation) {
								
							}
							
							@Override
							public void onAnimationEnd(Animator animation) {
								buttonContainer.setVisibility(View.INVISIBLE);
							}
							
							@Override
							public void onAnimationCancel(Animator animation) {
								
							}
						});
						buttonsTranslateXAnim.start();
						
						ObjectAnimator scaleXAnim = ObjectAnimator.ofFloat(buttonContainer, "scaleX", 
								buttonContainer.getScaleX(), 1.0f / EXPANDED_SCALE_LANDSCAPE);
						scaleXAnim.setDuration(500);
						scaleXAnim.start();
						
						ObjectAnimator scaleYAnim = ObjectAnimator.ofFloat(buttonContainer, "scaleY", 
								buttonContainer.getScaleY(), 1.0f / EXPANDED_SCALE_LANDSCAPE);
						scaleYAnim.setDuration(500);
						scaleYAnim.start();
						
						buttonContainer.setY((containerSize.y - buttonContainer.getHeight()) / 2.0f);
					}
				}
				
			} else {
				buttonContainer.setAlpha(0);
				if (orientation == Configuration.ORIENTATION_PORTRAIT) {
					buttonContainer.setVisibility(View.INVISIBLE);
					buttonContainer.setY(containerSize.y);
				} else if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
					buttonContainer.setVisibility(View.INVISIBLE);
					buttonContainer.setX(containerSize.x);
					buttonContainer.setY((containerSize.y - buttonContainer.getHeight()) / 2.0f);
				}
			}
			
			extendMeetingButton.setEnabled(false);
			endMeetingButton.setEnabled(false);
		}
	}
	
	/**
	 * When a view exists, the buttons are always hidden; the following show call with true does
	 * not bring them back.
	 */
	public void hide(boolean hideOnlyButtons, boolean animate) {
		if (isViewCreated()) {
			hideButtons(animate);
			if (hideOnlyButtons) {
				show(true, animate);
			}
		}
	}
	
	public CalendarTask getTask() {
		return task;
	}

	/**
	 * Records whether this is the first assignment before storing anything. When the same task, by
	 * equal uid, returns with a different start date, the earlier confirmation is dropped.
	 */
	public void setTask(CalendarTask newTask) {
		boolean firstTime = false;
		if (task == null) {
			firstTime = true;
		}
		
		if (isViewCreated()) {
			if (task != null) {
				if (newTask.getUid().equals(task.getUid()) &&
					newTask.getStartDate() != task.getStartDate())
				{
					isConfirmed = false;
				}
			}	
		}		
		
		// The stored task is a new CalendarTask built from the argument, not the argument itself.
		task = new CalendarTask(newTask);
		
		if (isViewCreated()) {
			// A task whose confirmation window has passed is treated as confirmed, and its slider
			// is hidden.
			if (hasMeetingConfirmationTimePassed()) {
				isConfirmed = true;
				slider.setVisibility(View.GONE);
			}
			
			// On the first assignment to an expanded card, the buttons slide in unless a button is
			// loading, and initial placement is attempted.
			if (!isCollapsed && !ButtonManager.isLoading() && firstTime) {
				showButtons(true);
			}
			
			if (firstTime) {
				setInitPositions();
			}
		}
	}
	
	public void setListener(CalendarItemFragmentListener listener) {
		calendarItemFragmentListener = listener;
	}

	private void setOccupied(boolean occupied) {
	}

	/**
	 * Quick-booked tasks count as confirmed without using the slider.
	 */
	private boolean isConfirmed() {
		return isConfirmed || (task != null && task.isQuickBooked());
	}
	
	/**
	 * Only an in-progress task counts as occupied. A missing task is treated as NoStatus and
	 * therefore free.
	 */
	public boolean isOccupied() {
		boolean occupied = false;
	
		TaskStatus status = TaskStatus.NoStatus;
		if (task != null) {
			status = task.getStatus();
		}
		
		if (status == TaskStatus.InProgress) {
			occupied = true;
		} else if (status == TaskStatus.LaterToday) {
			occupied = false;
		} else if (status == TaskStatus.Next) {
			occupied = false;
		}
		
		return occupied;
	}
	
	public Time getStartTime() {
		return startTime;
	}
	
	public Time getEndTime() {
		return endTime;
	}

	/**
	 * The root view reference is the marker: it is set in onCreateView and cleared in
	 * onDestroyView.
	 */
	private boolean isViewCreated() {
		boolean retValue = false;
		
		if (mainView != null) {
			retValue = true;
		}
		
		return retValue;
	}
	
	/**
	 * Lets the host set the status that handleStatus compares against, so the next updateUI either
	 * skips or re-runs the matching layout change.
	 */
	public void setCurrentTaskStatus(TaskStatus status) {
		currentStatus = status;
	}
}
