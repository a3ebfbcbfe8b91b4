/*
 * When the home-package request fails, falls back to the package saved in HomeConfig: it sets that
 * package as the activity's home package and sends message 2 to the activity's handler.
 */
package common;

import android.text.TextUtils;
import app.theme.walking.in.dusk.goldenwall.MainActivity;
import com.android.volley.*;

public class PackageErrorListener implements Response.ErrorListener {

    private final MainActivity activity;

    public PackageErrorListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        String saved = HomeConfig.getHomePackage(activity);
        // When nothing is saved (null or empty), the error is ignored.
        if (!TextUtils.isEmpty(saved)) {
            MainActivity.setHomePackage(activity, saved);
            MainActivity.getHandler(activity).sendEmptyMessage(2);
        }
    }
}
