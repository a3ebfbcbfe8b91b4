/*
 * Home-screen helpers built on one ACTION_MAIN and CATEGORY_HOME intent: they check whether a
 * package is installed, find the default home activity, open a given home app, and let the user
 * pick one.
 */
package common;

import android.content.*;
import android.content.pm.*;

public class LauncherUtils {

    public static boolean isInstalled(Context context, String pkg) {
        try {
            context.getPackageManager().getPackageInfo(pkg, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static ComponentName getDefaultHome(Context context) {
        // Without a package set, default-only resolution gives the preferred home. When none is
        // preferred it resolves to the system resolver in package android, and that case returns
        // null just as no match does.
        ActivityInfo home = home(null).resolveActivityInfo(context.getPackageManager(), PackageManager.MATCH_DEFAULT_ONLY);
        return home == null || "android".equals(home.packageName) ? null : new ComponentName(home.packageName, home.name);
    }

    public static void openHome(Context context, String homePackage) {
        context.startActivity(home(homePackage));
    }

    public static void clearDefaultHome(Context context) {
        ComponentName current = getDefaultHome(context);
        // There is nothing to clear when no default home is set.
        if (current != null) {
            context.getPackageManager().clearPackagePreferredActivities(current.getPackageName());
        }
    }

    public static void setDefaultHome(Context context, String appName, String homePackage) {
        // The chooser lists every home app for the user to pick from.
        context.startActivity(Intent.createChooser(home(null), appName).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    private static Intent home(String pkg) {
        // setPackage(null) leaves the intent unrestricted so any home app matches;
        // FLAG_ACTIVITY_NEW_TASK allows starting it from a non-activity context.
        return new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME).setPackage(pkg).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    }
}
