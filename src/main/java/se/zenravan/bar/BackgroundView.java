/*
 * Shows a background image that spins continuously while the view is attached to a window, and
 * swaps that image according to a room status. After inflation, onFinishInflate scales the view up
 * so the spinning image still covers the whole screen at every angle. onAttachedToWindow creates
 * and starts the rotation animator, and onDetachedFromWindow cancels and drops it, so the
 * `animation` field is only non-null between those two calls. setRoomStatus stores the status and
 * maps it to one of four drawables.
 */
package se.zenravan.bar;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Display;
import android.view.WindowManager;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;

@SuppressWarnings("SuspiciousNameCombination")
public class BackgroundView extends ImageView {

    /**
     * Starts as undefined, so setRoomStatus(null) before any real status still applies the bg_blue
     * drawable.
     */
    private RoomStatus roomStatus = RoomStatus.undefined;
    /**
     * Non-null only between attach and detach.
     */
    private ObjectAnimator animation;

    public BackgroundView(Context context) {
        super(context);
    }

    public BackgroundView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public enum RoomStatus{
        occupied,
        available,
        error,
        undefined
    }

    @SuppressLint("NewApi")
    @Override
    public void onFinishInflate() {
        // Scale background to fit larger node needed for rotation

        Point size = new Point(1920,1920);

        WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();

        // getRealSize overwrites both 1920 defaults with the full display size, including any
        // system bars.
        display.getRealSize(size);

        // Now do magic to find out how much we need to scale the background image
        // find hyp for tablet in both directions.
        // Sqrt ( heigth^2 + width ^ 2)
        // Pythagoras
        double hyp = Math.ceil(Math.sqrt(size.y * size.y + size.x * size.x));

        // Scale by the larger of the two ratios
        float scale = (float)Math.max(hyp/size.y, hyp/size.x);
        // A rectangle rotating about its centre sweeps a circle whose diameter is its diagonal, so
        // the shorter side is scaled up to that diagonal. Example for 1920x1080: hyp =
        // ceil(sqrt(1920² + 1080²)) = 2203, and scale = max(2203/1080, 2203/1920) ≈ 2.04.
        setScaleX(scale);
        setScaleY(scale);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // One full turn every 12000 ms, restarting forever; the linear interpolator keeps the
        // speed constant, so there is no easing pause where 360 wraps back to 0.
        animation = ObjectAnimator.ofFloat(this, "rotation", 0f, 360f);
        animation.setDuration(12000);
        animation.setRepeatCount(ObjectAnimator.INFINITE);
        animation.setRepeatMode(ObjectAnimator.RESTART);
        animation.setInterpolator(new LinearInterpolator());
        animation.start();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Guards against a detach with no animator, for example a second detach after the field
        // was already cleared.
        if (animation != null) {
            animation.removeAllListeners();
            animation.cancel();
            animation = null;
        }
    }

    public void flashBackground() {

    }


    /**
     * A null argument keeps the current status but still re-applies its drawable. Each of the four
     * enum values picks one drawable, so bgImage ends up non-null for every stored status.
     */
    public void setRoomStatus(RoomStatus roomStatus) {

       if (roomStatus != null) {
           this.roomStatus = roomStatus;
       }

        Drawable bgImage = null;

        switch (this.roomStatus) {
            case undefined:
                bgImage = getResources().getDrawable(R.drawable.bg_blue);
                break;

            case error:
                bgImage = getResources().getDrawable(R.drawable.bg_grey);
                break;

            case available:
                bgImage = getResources().getDrawable(R.drawable.bg_green);
                break;

            case occupied:
                bgImage = getResources().getDrawable(R.drawable.bg_red);
                break;
        }

        if (bgImage != null) {
            bgImage.setDither(true);
            setImageDrawable(bgImage);
        }
    }

    public RoomStatus getRoomStatus() {
        return this.roomStatus;
    }
}
