/*
 * Pair of callbacks for a single tap and a four-finger long press.
 */
package se.zenravan.bar;

public interface MainEventListener
{

    public void onSingleTap();

    public void onFourFingerLongPress();

}
