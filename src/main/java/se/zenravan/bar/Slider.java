/*
 * A slide-to-unlock view built from three bitmaps: a background grid, a fade mask cut out of it,
 * and a line drawn at top and bottom, with centred text over them. While idle, an endless animator
 * sweeps the mask across the view. Once a finger is down, handleTouch moves the mask under the
 * finger instead and tints text and images by a hue rotation that grows with progress. Past the
 * threshold, unlock plays a short grow-and-fade and then reports unlocked to the callback.
 * Releasing before that, or a cancel, clears the tint and reports unlockFailed.
 */
package se.zenravan.bar;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.support.v4.view.ActivableViewPager;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.LinearInterpolator;

import se.zenravan.bar.utility.FontManager;

public class Slider extends View implements ValueAnimator.AnimatorUpdateListener{

	private Bitmap background;
	private Bitmap line;

	/**
	 * Drawn with DST_OUT over the background; its width also sets the range of the idle sweep.
	 */
	private Bitmap fadeMask;

	private Paint textPaint;
	private Paint imagePaint;
	private Paint maskPaint;

	private ValueAnimator animation;

	private String text;

	private SliderCallback callback = null;

	/**
	 * True while a finger is down, which stops the idle animator from moving the mask.
	 */
	private boolean isSliding = false;

	private Rect bounds = new Rect();
	private Rect textBounds = new Rect();
	private int mainColor;
	private float textHeight = 42.0f;
	private float startX = 0.0f;
	private float distanceToSlide;

	/**
	 * Reused for every hue rotation; a new filter is built from it on each move.
	 */
	private ColorMatrix cm = new ColorMatrix();

	/**
	 * Set once progress passes the threshold; it blocks further tinting and a second unlock until
	 * the exit animation ends.
	 */
	private boolean isUnlocking = false;
	private float fadeX;
	
	/**
	 * Fraction of distanceToSlide that the finger must strictly exceed to unlock, so exactly 0.9
	 * does not.
	 */
	private static float COMPLETENESS_THRESHOLD = 0.9f;

	public Slider(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

		TypedArray a = context.getTheme().obtainStyledAttributes(attrs, R.styleable.Slider, 0, 0);

		int textSize = 42;

		try {
			text = a.hasValue(R.styleable.Slider_slideText) ? a.getString(R.styleable.Slider_slideText) : "";
			mainColor = a.getColor(R.styleable.Slider_slideUnlockColor, context.getResources().getColor(R.color.blue));
			textSize = a.getInt(R.styleable.Slider_slideTextSize, 42);
		} finally {
			a.recycle();
		}

		DisplayMetrics dm = new DisplayMetrics();
		WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		wm.getDefaultDisplay().getMetrics(dm);

		// Converts the sp size to pixels, e.g. 42 at a scaledDensity of 2.0 gives 84 px.
		textHeight = textSize * dm.scaledDensity;

		background = BitmapFactory.decodeResource(context.getResources(), R.drawable.slide_grid);
		line = BitmapFactory.decodeResource(context.getResources(), R.drawable.slide_line);
		fadeMask = BitmapFactory.decodeResource(context.getResources(), R.drawable.slide_fade);

		// The view's measured size and all touch and layout math come from the background bitmap.
		bounds = new Rect(0, 0, background.getWidth(), background.getHeight());

		imagePaint = new Paint();
		imagePaint.setFilterBitmap(false);
		maskPaint = new Paint();
		maskPaint.setFilterBitmap(false);
		// DST_OUT removes the mask's alpha from what is already drawn, dimming the background
		// where the mask lies.
		maskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));

		textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		textPaint.setTypeface(FontManager.GetHelveticaNeue());
		textPaint.setColor(mainColor);

		// A size attribute of 0 falls back to the paint's default text size.
		if (textHeight == 0) {
			textHeight = textPaint.getTextSize();
		} else {
			textPaint.setTextSize(textHeight);
		}

		// Measured once here; onDraw centres the text with these bounds.
		textPaint.getTextBounds(text, 0, text.length(), textBounds);

		// Sweeps from 0 to the mask width every 5 seconds, restarting forever; it is started on
		// attach.
		animation = ValueAnimator.ofFloat(0, fadeMask.getWidth());
		animation.setDuration(5000);
		animation.setRepeatMode(ValueAnimator.RESTART);
		animation.setRepeatCount(ValueAnimator.INFINITE);
		animation.setInterpolator(new LinearInterpolator());
	}

	public Slider(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public Slider(Context context) {
		this(context, null);
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();

		animation.addUpdateListener(this);
		animation.start();
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();

		if (animation != null) {
			// The animator is kept, so a view that is attached again restarts it.
			animation.removeAllListeners();
			animation.cancel();
			animation.removeUpdateListener(this);
		}
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		return handleTouch(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		return handleTouch(event);
	}

	private boolean handleTouch(MotionEvent event) {
		switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
			case MotionEvent.ACTION_POINTER_DOWN:
				ActivableViewPager.enableTouch(false);
				startX = event.getX();
				// Distance is measured from the first touch to the right edge. Example: width 600,
				// touch at 100 gives 500, so unlock starts once the finger passes 550. A touch at
				// the right edge still gives one pixel, so the ratio stays a number.
				distanceToSlide = Math.max(bounds.width() - startX, 1.0f);

				// Centres the mask on the finger: width 600 with the finger at 400 puts its left
				// edge at 100, then setFadeXPos clamps it.
				setFadeXPos(event.getX() - (bounds.width() / 2.0f));
				// On down the finger has not moved, so progress is 0 and the hue is not rotated.
				setCompleteness((event.getX() - startX) / distanceToSlide);
				isSliding = true;
				break;
			case MotionEvent.ACTION_MOVE:
				setFadeXPos(event.getX() - (bounds.width() / 2.0f));
				setCompleteness((event.getX() - startX) / distanceToSlide);
				isSliding = true;
				break;
			case MotionEvent.ACTION_CANCEL:
				ActivableViewPager.enableTouch(true);
				isSliding = false;
				// A cancel always clears the tint and reports failure.
				unlockFailed();
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_POINTER_UP:
				ActivableViewPager.enableTouch(true);
				isSliding = false;

				// Once unlock has begun, lifting the finger lets the exit animation finish instead
				// of reporting failure.
				if (!isUnlocking) {
					unlockFailed();
				}
				break;
			default:
				break;
		}
		return true;
	}

	public void setCallback(SliderCallback callback) {
		this.callback = callback;
	}

	/**
	 * Clamps x to 0 through the view width and asks for a redraw.
	 */
	private void setFadeXPos(float x) {
		fadeX = x;

		if (fadeX < 0) {
			fadeX = 0;
		} else if (fadeX > bounds.width()) {
			fadeX = bounds.width();
		}

		invalidate();
	}

	/**
	 * Clears both tint filters so the slider shows its plain colours before the callback is told.
	 */
	private void unlockFailed() {
		isUnlocking = false;

		textPaint.setColorFilter(null);
		imagePaint.setColorFilter(null);

		if (callback != null) {
			callback.unlockFailed();
		}
	}
	
	/**
	 * Doubles the scale and fades to transparent over 200 ms; the end listener sits on the alpha
	 * animator alone, and all three start together with the same duration.
	 */
	private void unlock() {
		isUnlocking = true;

		ObjectAnimator scaleXAnim = ObjectAnimator.ofFloat(this, "scaleX", getScaleX(), 2.0f);
		ObjectAnimator scaleYAnim = ObjectAnimator.ofFloat(this, "scaleY", getScaleY(), 2.0f);
		ObjectAnimator alphaAnim = ObjectAnimator.ofFloat(this, "alpha", this.getAlpha(), 0f);

		alphaAnim.addListener(new Animator.AnimatorListener() {
			@Override
			public void onAnimationStart(Animator animator) {

			}

			@Override
			public void onAnimationEnd(Animator animator) {
				textPaint.setColorFilter(null);
				imagePaint.setColorFilter(null);

				isUnlocking = false;

				if (callback != null) {
					callback.unlocked();
				}
				
				// Alpha and scale go back to normal after the callback, so the view looks
				// unchanged if it is shown again.
				setAlpha(1.0f);
				setScaleX(1.0f);
				setScaleY(1.0f);
			}

			@Override
			public void onAnimationCancel(Animator animator) {

			}

			@Override
			public void onAnimationRepeat(Animator animator) {

			}
		});

		scaleXAnim.setDuration(200);
		scaleYAnim.setDuration(200);
		alphaAnim.setDuration(200);

		scaleXAnim.start();
		scaleYAnim.start();
		alphaAnim.start();
	}

	private void setCompleteness(float completeness) {
		if (!isUnlocking) {
			// Rotates hue about the red axis by 90 degrees times progress: 0.5 gives 45 degrees,
			// and a leftward drag gives a negative angle.
			cm.setRotate(0, 90.0f * completeness);
			ColorMatrixColorFilter c = new ColorMatrixColorFilter(cm);

			textPaint.setColorFilter(c);
			imagePaint.setColorFilter(c);
			
			Log.d("BOOKAROOM", "fadeX Completeness: " + completeness);
			
			if (completeness > COMPLETENESS_THRESHOLD) {
				unlock();
			}
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// Ignores the parent's size specs and always takes the background bitmap's size.
		setMeasuredDimension(bounds.width(), bounds.height());
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		canvas.save();

		int width = getWidth();
		// Centres the background horizontally in case the view is wider than the bitmap.
		canvas.drawBitmap(background, (width - background.getWidth()) / 2.0f, 0, imagePaint);
		canvas.drawBitmap(fadeMask, fadeX, 0, maskPaint);

		if (fadeX >= 0) {
			// A second mask one width to the left keeps the sweep unbroken when the animator
			// restarts at 0.
			canvas.drawBitmap(fadeMask, fadeX - fadeMask.getWidth(), 0, maskPaint);
		} else {
			canvas.drawBitmap(fadeMask, fadeX + fadeMask.getWidth(), 0, maskPaint);
		}

		// Puts the baseline at half of height plus text height: a height of 100 with text 30 tall
		// gives 65, roughly centring the glyphs.
		canvas.drawText(text, (width - textBounds.width()) / 2.0f, (bounds.height() + textBounds.height()) / 2.0f, textPaint);

		// Draw the line at the top and the bottom of the slider
		canvas.drawBitmap(line, (width - line.getWidth()) / 2.0f, 0, imagePaint);
		// The bottom line sits flush with the bottom of the background's height.
		canvas.drawBitmap(line, (width - line.getWidth()) / 2.0f, bounds.height() - line.getHeight(), imagePaint);

		canvas.restore();
	}

	@Override
	public void onAnimationUpdate(ValueAnimator valueAnimator) {
		// While a finger is down, the finger sets the mask position, not the animator.
		if (!isSliding) {
			float val = (Float) valueAnimator.getAnimatedValue();
			setFadeXPos(val);
		}
	}

	/**
	 * unlocked fires after the exit animation; unlockFailed fires on a cancel or on a release
	 * before the threshold.
	 */
	public interface SliderCallback {
		void unlocked();

		void unlockFailed();
	}
}
