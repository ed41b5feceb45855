package au.com.velrevia.utility;

import android.content.Context;
import android.graphics.Typeface;

/**
 * The icon font whose codepoints the icon strings hold, read from the assets once and shared.
 */
public class SSFont {

    private static final String FONT_PATH = "fonts/icons.ttf";

    private static Typeface sTypeface;

    public static synchronized Typeface getTypeFace(Context context) {
        if (sTypeface == null) {
            sTypeface = Typeface.createFromAsset(context.getApplicationContext().getAssets(), FONT_PATH);
        }
        return sTypeface;
    }
}
