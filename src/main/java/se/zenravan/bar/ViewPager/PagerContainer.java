/*
 * Centers a pager that is narrower than the screen inside a FrameLayout whose children may draw
 * past their own bounds, so the pages next to the current one stay visible. After inflation it
 * sizes the pager from the screen width and listens to its page events. Touches on the container
 * are shifted and passed on to the pager. While a scroll is in progress, each scroll step repaints
 * the container.
 */
package se.zenravan.bar.ViewPager;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Point;
import android.support.v4.view.ActivableViewPager;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import se.zenravan.bar.R;
import se.zenravan.bar.utility.Config;

@SuppressLint("NewApi")
public class PagerContainer extends FrameLayout implements
		ViewPager.OnPageChangeListener {

	private ActivableViewPager activableViewPager;
	/**
	 * True for every scroll state except idle; onPageScrolled reads it to decide whether to
	 * invalidate.
	 */
	private boolean needsRedraw = false;

	private Point center = new Point();
	/**
	 * Container coordinates of the last ACTION_DOWN, which anchor the offset applied to every
	 * event of that gesture.
	 */
	private Point initialTouch = new Point();

	public PagerContainer(Context context) {
		this(context, null);
	}

	public PagerContainer(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public PagerContainer(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	private void init() {
		// Without this, the neighbouring pages drawn outside the centered pager would be cut off
		// at its edges.
		setClipChildren(false);
	}

	@Override
	protected void onFinishInflate() {
		activableViewPager = (ActivableViewPager) findViewById(R.id.pager);
        LayoutParams lp;
        // Portrait uses 68% of the width and any other orientation uses 85%, so a 1080 px value
        // from Config.getScreenWidthPX gives 734 px or 918 px.
        if(getContext().getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT)
            lp = new LayoutParams((int) (Config.getScreenWidthPX() * 0.68f), LayoutParams.WRAP_CONTENT);
        else
            lp = new LayoutParams((int) (Config.getScreenWidthPX()*0.85f),LayoutParams.WRAP_CONTENT);
		lp.gravity = Gravity.CENTER;
		activableViewPager.setLayoutParams(lp);

		if (activableViewPager != null) {
			activableViewPager.setOnPageChangeListener(this);
		}
	}

	public ActivableViewPager getViewPager() {
		return activableViewPager;
	}

	@Override
	protected void onSizeChanged(int xNew, int yNew, int xOld, int yOld) {
		center.x = xNew / 2;
		center.y = yNew / 2;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// Only ACTION_DOWN moves the anchor. For example, with center (500, 300) and a down at
		// (100, 250) the offset is (400, 50), so a move to (150, 250) reaches the pager as (550,
		// 300) and keeps the finger's relative motion.
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			initialTouch.x = (int) ev.getX();
			initialTouch.y = (int) ev.getY();
			break;
		}

		// Shift the event so touches anywhere in the container reach the centered pager
		ev.offsetLocation(center.x - initialTouch.x, center.y - initialTouch.y);

		return activableViewPager.dispatchTouchEvent(ev);
	}

	@Override
	public void onPageScrollStateChanged(int state) {
		needsRedraw = (state != ViewPager.SCROLL_STATE_IDLE);
	}

	@Override
	public void onPageScrolled(int position, float positionOffset,
			int positionOffsetPixels) {
		if (needsRedraw)
			invalidate();
	}

	@Override
	public void onPageSelected(int position) {
	}

}
