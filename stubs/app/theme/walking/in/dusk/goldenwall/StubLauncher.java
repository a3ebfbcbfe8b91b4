package app.theme.walking.in.dusk.goldenwall;

import static org.robolectric.Shadows.shadowOf;
import android.app.Application;
import android.content.*;
import android.util.Log;
import common.LauncherService;

// Stand-in for the launcher, installed in Robolectric.
public class StubLauncher extends LauncherService.Stub {

    String currentTheme;
    int reloads;

    StubLauncher(Application app, String pkg) {
        currentTheme = pkg;
        ComponentName home = new ComponentName(pkg, pkg + ".Home");
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_HOME);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(home);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(home, filter);
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(new Intent("app.cobo.launcher.remote_service").setPackage(pkg), new ComponentName(pkg, pkg + ".RemoteService"), this);
    }

    @Override
    public void applyTheme(String pkg) {
        Log.i("StubLauncher", "theme " + pkg);
        currentTheme = pkg;
    }

    @Override
    public String getCurrentTheme() {
        return currentTheme;
    }

    @Override
    public void reloadTheme() {
        reloads++;
    }
}
