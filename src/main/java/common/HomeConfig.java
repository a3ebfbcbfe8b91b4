/*
 * Saves the chosen home package in the private main_prefs preferences; reading it gives null until
 * a save. onPackageRequest only logs.
 */
package common;

import android.content.Context;

public class HomeConfig {

    public static void saveHomePackage(Context context, String pkg) {
        context.getSharedPreferences("main_prefs", Context.MODE_PRIVATE).edit().putString("home_package", pkg).apply();
    }

    static String getHomePackage(Context context) {
        return context.getSharedPreferences("main_prefs", Context.MODE_PRIVATE).getString("home_package", null);
    }

    public static void onPackageRequest() {
        Logger.d("HomeConfig", "package request");
    }
}
