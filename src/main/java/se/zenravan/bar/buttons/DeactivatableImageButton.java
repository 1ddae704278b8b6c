/*
 * An ImageButton with no background whose image comes from the same buttonImage attribute
 * DeactivatableButton uses. setActive switches between enabled at full opacity and disabled at 35
 * percent, with no text colour to change.
 */
package se.zenravan.bar.buttons;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.ImageButton;

import se.zenravan.bar.R;

public class DeactivatableImageButton extends ImageButton
{

    private boolean isActive;
    
	public DeactivatableImageButton(Context context)
	{
		this(context,null);
	}

    public DeactivatableImageButton(Context context, AttributeSet attrs)
    {
        super(context,attrs);

        // Clears the theme background before the image is applied, so only the drawable shows.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
        {
            this.setBackground(null);
        }
        else
        {
            this.setBackgroundDrawable(null);
        }
        
        // Reuses the DeactivatableButton styleable; its text colour attributes are not read here.
        TypedArray a=context.getTheme().obtainStyledAttributes(attrs, R.styleable.DeactivatableButton,0,0);
        
        try {
            // The buttonImage attribute sets the image, not the background. With no value it
            // stays -1 and no image is set.
            int activeBackgroundID = a.getResourceId(R.styleable.DeactivatableButton_buttonImage, -1);


            if(activeBackgroundID != -1)
            {
                this.setImageDrawable(getContext().getResources().getDrawable(activeBackgroundID));

            }
        } finally {
            a.recycle();
        }

    }    
    
    public boolean isActive()
    {
        return isActive;
    }
    
    /**
     * isActive starts false without this being called, so a new button looks enabled until
     * setActive is first called.
     */
    public void setActive(boolean isActive)
    {
        this.isActive = isActive;
        
        if(this.isActive)
        {
            this.setEnabled(true);
            this.setAlpha(1.0f);        
        }
        else
        {   
            this.setEnabled(false);
            this.setAlpha(0.35f);        
        }
    }
    
    
}
