/*
 * Links a bound launcher service to the activity. On connect it stores the LauncherService proxy
 * for the binder in activity.remoteService, and on disconnect it clears the field; both steps run
 * while holding activity.lock.
 */
package common;

import android.content.*;
import android.os.IBinder;
import app.theme.walking.in.dusk.goldenwall.MainActivity;

public class HomeServiceConnection implements ServiceConnection {

    private final MainActivity activity;

    public HomeServiceConnection(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        synchronized (activity.lock) {
            activity.remoteService = LauncherService.Stub.asInterface(service);
        }
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        synchronized (activity.lock) {
            activity.remoteService = null;
        }
    }
}
