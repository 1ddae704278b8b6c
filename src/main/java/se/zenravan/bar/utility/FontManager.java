package se.zenravan.bar.utility;

import android.content.Context;
import android.graphics.Typeface;

/**
 * Provides access to the typefaces used by the app.
 */
public class FontManager {
    // Providing easy font access.
    // retrieved in the beginning, kept in memory when needed

    private static Typeface helveticaNeueUltraLight = null;
    /**
     * All typefaces stay null until init runs, and the getters return them unchecked.
     */
    private static Typeface helveticaNeue = null;
    private static Typeface trebuchetMS = null;
    private static Typeface trebuchetMSBold = null;

    /**
     * Sets the different type faces.
     * @param appContext the context that is the app context.
     */
    public static void init(Context appContext)
    {
        // Every asset is loaded at init, so the getters never touch the asset manager.
        helveticaNeueUltraLight = Typeface.createFromAsset(appContext.getAssets(), "HelveticaNeueUltraLight.ttf");
        helveticaNeue = Typeface.createFromAsset(appContext.getAssets(), "HelveticaNeue.ttf");
        trebuchetMS = Typeface.createFromAsset(appContext.getAssets(), "Trebuchet_MS.ttf");
        trebuchetMSBold = Typeface.createFromAsset(appContext.getAssets(), "Trebuchet_MS_Bold.ttf");
    }

    public static Typeface GetHelveticaNeue() {
        return helveticaNeue;
    }

    public static Typeface GetHelveticaNeueUltraLight() {
        return helveticaNeueUltraLight;
    }

    public static Typeface GetTrebuchetMS() {
        return trebuchetMS;
    }

    public static Typeface GetTrebuchetMSBold() {
        return trebuchetMSBold;
    }
}
