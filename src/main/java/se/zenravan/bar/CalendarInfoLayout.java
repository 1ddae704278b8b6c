package se.zenravan.bar;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * The layout holding a meeting's title, time and confirmation slider.
 */
public class CalendarInfoLayout extends LinearLayout {
    public CalendarInfoLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
