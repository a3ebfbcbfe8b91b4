package common;

import android.content.Context;

public class HomeConfig {

    public static void saveHomePackage(Context context, String pkg) {
        context.getSharedPreferences("main_prefs", 0).edit().putString("home_package", pkg).apply();
    }

    static String getHomePackage(Context context) {
        return context.getSharedPreferences("main_prefs", 0).getString("home_package", null);
    }

    public static void onPackageRequest() {
        Logger.d("HomeConfig", "package request");
    }
}
