/*
 * Shows a text in the button's message container, in the given color, and ignores clicks. It does
 * not animate: run fills in the text and shows the container, and finish hides it. Each reports to
 * the listener straight away, except for an optional delay before running.
 */
package se.zenravan.bar.buttons;

import android.view.ViewGroup;
import android.widget.TextView;

public class ButtonMessageState extends ButtonState {

	private String message;
	private int color;
	
	public ButtonMessageState(String _msg, int _color, boolean _animate) {
		this(_msg, _color, _animate, 0);
	}
	
	public ButtonMessageState(String _msg, int _color, boolean _animate, int _delay) {
		super(_animate, _delay);
		message = _msg;
		color = _color;
	}
	
	@Override
	protected boolean isStable() {
		return false;
	}
	
	@Override
	protected void run(CollapsibleButton _main) {
		final TextView _text = _main.getMessageText();
		_text.setText(message);
		_text.setTextColor(color);
		final ViewGroup _messageContainer = _main.getMessageContainer();
		_main.showView(_messageContainer);
		setRunning();
	}

	@Override
	protected void finish(CollapsibleButton _main) {	
		final ViewGroup _messageContainer = _main.getMessageContainer();
		_main.hideView(_messageContainer);
		setRemoved();
	}

	@Override
	protected void handleClick(CollapsibleButton _main) {  }

	@Override
	public String toString() {
		return "ButtonMessageState";
	}

}
