/*
 * Converts dp and sp to whole pixels using the system display metrics, truncating; for example,
 * 1.3dp at density 2 gives 2.
 */
package common;

import android.content.res.Resources;

public class DisplayUtils {

    public static int dpToPx(float dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density);
    }

    public static int spToPx(float sp) {
        return (int) (sp * Resources.getSystem().getDisplayMetrics().scaledDensity);
    }
}
