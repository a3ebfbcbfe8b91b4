/*
 * Creates one Volley request queue when the application starts and exposes it statically;
 * getRequestQueue returns null if it is called before onCreate.
 */
package app.theme.walking.in.dusk.goldenwall;

import android.app.Application;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

public class ThemeApp extends Application {

    private static RequestQueue requestQueue;

    @Override
    public void onCreate() {
        super.onCreate();
        requestQueue = Volley.newRequestQueue(this);
    }

    public static RequestQueue getRequestQueue() {
        return requestQueue;
    }
}
