/*
 * Builds the query pkg=<own package>&version=<its versionCode>, with the package name URI-encoded.
 */
package common;

import android.content.Context;
import android.net.Uri;

public class RequestParams {

    public static String build(Context context) {
        String pkg = context.getPackageName();
        return "pkg=" + Uri.encode(pkg) + "&version=" + VersionUtils.getVersionCode(context, pkg);
    }
}
