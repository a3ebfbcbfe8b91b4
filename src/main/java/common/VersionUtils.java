/*
 * Returns a package's versionCode, or 0 when that package is not installed.
 */
package common;

import android.content.Context;
import android.content.pm.PackageManager;

public class VersionUtils {

    public static int getVersionCode(Context context, String pkg) {
        try {
            return context.getPackageManager().getPackageInfo(pkg, 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }
}
