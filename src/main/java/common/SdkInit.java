/*
 * Initialisation here amounts to reporting an init event.
 */
package common;

import android.app.Activity;

public class SdkInit {

    public static void init(Activity activity) {
        EventReporter.report(activity, "init");
    }
}
