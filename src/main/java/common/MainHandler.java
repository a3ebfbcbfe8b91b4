/*
 * Handler on the creating thread's looper that binds the launcher service. Message 2 binds once.
 * Message 3 binds and requeues itself one second later, but only while remoteService is null and
 * MainActivity.incrementCounter returns below 3.
 */
package common;

import android.os.*;
import app.theme.walking.in.dusk.goldenwall.MainActivity;

public class MainHandler extends Handler {

    private final MainActivity activity;

    public MainHandler(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 2) {
            activity.bindHomeService();
        } else if (msg.what == 3 && activity.remoteService == null && MainActivity.incrementCounter(activity) < 3) {
            activity.bindHomeService();
            sendEmptyMessageDelayed(3, 1000);
        }
    }
}
