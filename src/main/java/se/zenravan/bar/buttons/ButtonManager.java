/*
 * Keeps a process-wide registry of buttons in static fields and coordinates them as a group.
 * enableButtons and disableButtons record a global enabled flag, which setFinishedLoading later
 * applies to every button. setLoading lets one button enter the loading state while the other
 * visible, non-inactive buttons are made inactive and all of them are disabled. setFinishedLoading
 * ends that, shows a success or failure text on the loading button and re-applies the enabled
 * flag. Only buttons registered through addButton take part.
 */
package se.zenravan.bar.buttons;

import java.util.ArrayList;
import java.util.List;

public class ButtonManager {

	/**
	 * Shared by all callers; adding the same button twice registers it twice, and remove drops
	 * only the first match.
	 */
	private static List<CollapsibleButton> buttons = new ArrayList<CollapsibleButton>();
	
	private static boolean isEnabled = true, isLoading = false; 

	private static CollapsibleButton loadingButton = null;
	
	public static void enableButtons() {
		if (!isEnabled) {
			// Flips and applies only when the flag actually changes, so repeated calls do nothing.
			isEnabled = !isEnabled;
			for (CollapsibleButton button : buttons) { 
				button.setEnabled(isEnabled);
			}
		}
	}
	
	public static void disableButtons() {
		if (isEnabled) {
			isEnabled = !isEnabled;
			for (CollapsibleButton button : buttons) { 
				button.setEnabled(isEnabled);
			}
		}
	}
	
	public static void collapseAllButtons(boolean animate) {
		for (CollapsibleButton button : buttons) {
			if (button.getCurrentState() instanceof ButtonActiveState && !button.isCollapsed()) {
				button.collapse(animate);
			}
		}
	}

	public static void addButton(CollapsibleButton button) {
		buttons.add(button);
	}
	
	public static void removeButton(CollapsibleButton btn) {
		if (btn == loadingButton) {
			// Removing the loading button mid-load ends the load as successful, so the remaining
			// buttons are re-enabled instead of staying disabled.
			if (isLoading) {
				setFinishedLoading(loadingButton, true);
			} else {
				loadingButton = null;
			}
		}
		
		buttons.remove(btn);
	}
	
	public static boolean isLoading() {
		return isLoading;
	}
	
	public static void setLoading(CollapsibleButton _button) {
		if (!isLoading) {
			isLoading = true;
			
			loadingButton = _button;
			if (loadingButton != null) {
				if (!(loadingButton.getCurrentState() instanceof ButtonLoadingState)) {
					loadingButton.setState(new ButtonLoadingState(true));
				}
				loadingButton.setEnabled(false);
			}
			for (CollapsibleButton button : buttons) {
				if (button != null) {
					button.setEnabled(false);
					// For example, with buttons A (loading), B active and C hidden, only B gets a
					// new ButtonInActiveState, while all three are disabled.
					if (!button.equals(_button) && !(button.getCurrentState() instanceof ButtonHiddenState) && 
							!(button.getCurrentState() instanceof ButtonInActiveState)) {
						button.setState(new ButtonInActiveState(true));
					}
				}
			}
		}
	}
	
	
	public static void setFinishedLoading(CollapsibleButton _button, boolean _wasSuccessful) {
		if (isLoading) {
			isLoading = false;		
			
			if (loadingButton != null) {
				if (_wasSuccessful) {
					loadingButton.showMessage(loadingButton.getFinishLoadingStr(), true);
				} else {
					loadingButton.showError(loadingButton.getFailedLoadingStr(), true);
				}
				loadingButton.setEnabled(isEnabled);		
				loadingButton = null;
			}
			
			// Buttons come back only as far as enableButtons/disableButtons allow.
			for (CollapsibleButton button : buttons) {
				if (button != null) {
					button.setEnabled(isEnabled);
				}
			}
		}
	}
	

}
