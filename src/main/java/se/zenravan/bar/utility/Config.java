package se.zenravan.bar.utility;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.view.Display;

/**
 * The config.
 */
public class Config
{
    /**
     * Shared log tag used by all the helpers in this package.
     */
    public final static String TAG = "BOOKAROOM";

    /**
     * The animation time in ms.
     */
    public final static int ANIMATION_TIME = 100;

    /**
     * The animation to be used.
     */
    public final static boolean IS_ANIMATION_ACTIVATED = true;

    /**
     * Time in ms without touch before the calendar collapses on its own.
     */
    public static final int TIME_TO_COLLAPSE = 20000;

    /**
     * The confirmatin time before meeting. (Used to calculate the progress bar)
     */
    public static final int CONFIRMATION_TIME_BEFORE_MEETING = 300;

    /**
     * The conformation time after meeing if you dont check in. (Used to calculate the progress bar)
     */
    public static final int CONFIRMATION_TIME_AFTER_MEETING = 600;

    /**
     * The time in ms the admin PIN dialog stays open without input.
     */
    public static final long SETTINGS_DIALOG_TIME = 1000 * 20;

    /**
     * The side a quickbook will have.
     */
    public static final int QUICK_BOOK_LENGTH = 30;

    /**
     * The adjustment.
     */
    public static final int QUICK_BOOK_ADJUST_LENGTH = 5;

    /**
     * The min size of a task.
     */
    public static final int MINIMUM_TASK_LENGTH = 1;

    /**
     * The width of a entry in the day plan view that do fit full screen.
     */
    public static final float CALENDAR_ITEM_PRE_WIDTH = 0.68f;

    /**
     * The height of a entry in the day plan view that do fit full screen.
     */
    public static final float CALENDAR_ITEM_PRE_HEIGHT = 0.85f;

    /**
     * The actual screen width.
     */
    private static int screenWidthPX = 0;

    /**
     * The actual screen height.
     */
    private static int screenHeightPX = 0;

    /**
     * The screen width in DP.
     */
    private static float screenWidthDP = 0;

    /**
     * the sceen height in DP.
     */
    private static float screenHeightDP = 0;

    /**
     * The abstraction of the display metrics.
     */
    private static DisplayMetrics displayMetrics;

    // gets the size of the screen

    /**
     * Initialize the config.
     * @param activity the activity we need to get the values.
     */
    public static void init(Activity activity)
    {
        // init must run before any getter. Until then every size getter returns 0.
        Display display = activity.getWindowManager().getDefaultDisplay();

        displayMetrics = new DisplayMetrics();

        display.getMetrics(displayMetrics);

        // gets the physical pixels
        screenWidthPX = displayMetrics.widthPixels;
        screenHeightPX = displayMetrics.heightPixels;

        // calculate DP width and height
        float density = activity.getResources().getDisplayMetrics().density;

        // Converts pixels to DP by dividing by density. For example, 1080 px at density 1.5 gives
        // 720 DP.
        screenWidthDP = screenWidthPX / density;
        screenHeightDP = screenHeightPX / density;
    }

    /**
     * Get the screen width in pixel.
     * @return the screen width in pixel.
     */
    public static int getScreenWidthPX()
    {
        return screenWidthPX;
    }

    /**
     * Get the screen height in pixel.
     * @return the screen height in pixel.
     */
    public static int getScreenHeightPX()
    {
        return screenHeightPX;
    }

    /**
     * Get the screen width in DP.
     * @return the screen width in DP.
     */
    public static float getScreenWidthDP()
    {
        return screenWidthDP;
    }

    /**
     * Get the screen height in DP.
     * @return the screen height in DP.
     */
    public static float getScreenHeightDP()
    {
        return screenHeightDP;
    }
}
