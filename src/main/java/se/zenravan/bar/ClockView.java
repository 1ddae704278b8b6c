/*
 * Text view that shows the current time in a 24-hour format, with seconds when a stored preference
 * enables them. Each update call reads the preference, reads the clock and sets the text.
 */
package se.zenravan.bar;

import android.content.Context;
import android.text.format.Time;
import android.util.AttributeSet;
import android.widget.TextView;

import se.zenravan.bar.utility.FontManager;
import se.zenravan.bar.utility.PreferencesUtils;

public class ClockView extends TextView
{
    private boolean showSeconds;
    private String timeString;
    private Time time;

    public ClockView( Context context )
    {
        super(context);
        
        this.timeString = "";
        this.showSeconds = false;
        
        setTypeface(FontManager.GetHelveticaNeueUltraLight());
    }

    public ClockView( Context context, AttributeSet attrs )
    {
        super(context, attrs);
        
        this.timeString = "";
        this.showSeconds = false;
        
        setTypeface(FontManager.GetHelveticaNeueUltraLight());
    }

    @Override
    public void onFinishInflate()
    {
        // update uses this Time object, so update must not run before inflation has finished.
        this.time = new Time();
    }

    public void update()
    {
        Context context = this.getContext();
        // The preference is read on each update, so a value set through setShowSeconds lasts only
        // until the next update.
        this.showSeconds = PreferencesUtils.getBoolean(context, context.getString(R.string.shared_pref_show_sec_key), false);
        this.time.setToNow();
        // For example, 9:05:07 shows as 09:05:07, or 09:05 when seconds are off.
        if (this.showSeconds == true)
            timeString = this.time.format("%H:%M:%S");
        else
            timeString = this.time.format("%H:%M");
        setText(timeString);
    }

    public boolean isShowSeconds()
    {
        return showSeconds;
    }

    public void setShowSeconds( boolean showSeconds )
    {
        this.showSeconds = showSeconds;
    }

    public String getTimeString()
    {
        return timeString;
    }

    public void setTimeString( String timeString )
    {
        this.timeString = timeString;
    }
}
