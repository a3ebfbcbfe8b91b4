/*
 * Handles the home-package response. It records the target package and its url on the activity. If
 * no home package has been chosen yet and the target is installed, it adopts the target, saves it
 * through HomeConfig and sends message 2 to the activity's handler.
 */
package common;

import android.text.TextUtils;
import app.theme.walking.in.dusk.goldenwall.MainActivity;
import com.android.volley.Response;
import org.json.JSONObject;

public class PackageResponseListener implements Response.Listener<JSONObject> {

    private final MainActivity activity;

    public PackageResponseListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(JSONObject response) {
        // optString gives an empty string, not null, for a missing key; the checks below use the
        // value returned by setTargetPackage.
        String pkg = MainActivity.setTargetPackage(activity, response.optString("pkg"));
        MainActivity.setPkgUrl(activity, response.optString("url"));
        if (TextUtils.isEmpty(MainActivity.getHomePackageOf(activity)) && LauncherUtils.isInstalled(activity, pkg)) {
            MainActivity.setHomePackage(activity, pkg);
            HomeConfig.saveHomePackage(activity, pkg);
            MainActivity.getHandler(activity).sendEmptyMessage(2);
        }
    }
}
