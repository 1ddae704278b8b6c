/*
 * A Button with two looks: setActive(true) enables it at full opacity with one text colour, and
 * setActive(false) disables it at 35 percent opacity with another. Both colours and an optional
 * background drawable come from XML attributes, and the typeface is set from FontManager.
 */
package se.zenravan.bar.buttons;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.Button;

import se.zenravan.bar.R;
import se.zenravan.bar.utility.FontManager;

public class DeactivatableButton extends Button
{

    /**
     * Starts false, but the constructor does not call setActive, so the button keeps its default
     * enabled look until setActive is first called.
     */
    private boolean isActive;   
    
    private int activeTextColor;
    private int deactivatedTextColor;
    
	public DeactivatableButton(Context context)
	{
		this(context,null);
	}

    
    @SuppressLint("NewApi")
	public DeactivatableButton(Context context, AttributeSet attrs)
    {
        super(context,attrs);
                
        TypedArray a=context.getTheme().obtainStyledAttributes(attrs, R.styleable.DeactivatableButton,0,0);
        
        try
        {
            // Both colours default to black. The -1 default means no background was given, and the
            // theme background is kept.
            int activeBackgroundID = a.getResourceId(R.styleable.DeactivatableButton_buttonImage, -1);
            activeTextColor = a.getColor(R.styleable.DeactivatableButton_textColorEnabled, context.getResources().getColor(R.color.black));
            deactivatedTextColor = a.getColor(R.styleable.DeactivatableButton_textColorDeactivated, context.getResources().getColor(R.color.black));

            if(activeBackgroundID != -1)
            {
                // setBackground exists from API 16 (Jelly Bean); older versions use the deprecated
                // setBackgroundDrawable.
                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
                {
                    this.setBackground(getContext().getResources().getDrawable(activeBackgroundID));
                }
                else
                {
                    this.setBackgroundDrawable(getContext().getResources().getDrawable(activeBackgroundID));
                }
            }
        }
        finally
        {
            a.recycle();
        }

        this.setTypeface(FontManager.GetHelveticaNeue());

    }    
    
    public boolean isActive()
    {
        return isActive;
    }
    
    public void setActive(boolean isActive)
    {
        this.isActive = isActive;
        
        if(this.isActive)
        {
            this.setEnabled(true);
            this.setAlpha(1.0f);   
            this.setTextColor(activeTextColor);
        }
        else
        {   
            // Deactivating also blocks clicks, not only dims the button.
            this.setEnabled(false);
            this.setAlpha(0.35f);        
            this.setTextColor(deactivatedTextColor);

        }
        
    }
    
    
}
