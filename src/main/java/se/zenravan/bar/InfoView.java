/*
 * Compound view that inflates the info layout into itself and offers one switch that shows or
 * hides the no-connection image.
 */
package se.zenravan.bar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

public class InfoView extends RelativeLayout {
    private ImageView noConnectionToServerImage;

	public InfoView(Context context){
        this(context, null);
	}

    public InfoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater inflater = (LayoutInflater)context.getSystemService
        	      (Context.LAYOUT_INFLATER_SERVICE);        
        // Attaching to this view as root makes the inflated children its own, which lets
        // findViewById below find the image.
        inflater.inflate(R.layout.info_view, this, true);
        
        noConnectionToServerImage = (ImageView) findViewById(R.id.no_connection_to_server);
    }

    /**
     * False uses INVISIBLE, so the image keeps its layout space.
     */
    public void showNoConnection(boolean show){
    	if (show)
    		noConnectionToServerImage.setVisibility(View.VISIBLE);
    	else
    		noConnectionToServerImage.setVisibility(View.INVISIBLE);
    }

}
