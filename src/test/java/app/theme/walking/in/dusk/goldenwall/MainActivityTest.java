/*
 * Robolectric tests that boot MainActivity against the local ThemeServer and check its visible
 * text, the intents it starts, its broadcasts, its result and its Stats log lines. boot starts the
 * server, sets up the activity and idles the main looper, so server answers are applied before the
 * assertions. Any click that triggers a request must be followed by awaitAnswers.
 */
package app.theme.walking.in.dusk.goldenwall;

import static app.theme.walking.in.dusk.goldenwall.StartApp.boot;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.ListView;
import app.theme.R;
import java.util.concurrent.TimeUnit;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private final android.app.Application app = RuntimeEnvironment.getApplication();
    private final String pkg = app.getPackageName();

    /**
     * Takes the next activity started on the application and renders its intent as a URI; it
     * throws if none was started.
     */
    private String started() {
        return shadowOf(app).getNextStartedActivity().toUri(0);
    }

    private String lastReport() {
        // Returns the last message logged under tag Stats; get throws if nothing has been logged.
        return ShadowLog.getLogsForTag("Stats").stream().reduce((a, b) -> b).get().msg;
    }

    @Test
    public void tabsTurnPagesAndShownListsLoad() throws Exception {
        MainActivity activity = boot(new Intent().putExtra("currenttab", 2)).get();
        ViewGroup screen = activity.findViewById(android.R.id.content);
        ViewGroup tabs = activity.findViewById(R.id.tabs);
        // innerText joins the visible text of the view tree with spaces; no list entry appears
        // before a tab is clicked.
        assertEquals("Beautify Themes Icons Apply Wallpaper Round Icons", ShadowView.innerText(screen));
        // Clicking the second tab selects page 1; the assertion below expects an Autumn entry once
        // awaitAnswers has delivered the reply.
        tabs.getChildAt(1).performClick();
        ThemeServer.awaitAnswers();
        assertTrue(tabs.getChildAt(1).isSelected());
        assertEquals("Beautify Themes Icons Apply Wallpaper Autumn Round Icons", ShadowView.innerText(screen));
        ((ListView) screen.findViewById(android.R.id.list)).performItemClick(null, 0, 0);
        assertEquals("market://details?id=app.theme.autumn", started());
    }

    @Test
    public void withLauncherPauseTellsItWallpaperAndApplySwitchIt() throws Exception {
        // Installing the launcher before boot makes it the default home and makes its remote
        // service bindable.
        StubLauncher launcher = new StubLauncher(app, "app.cobo.launcher");
        MainActivity activity = boot(new Intent()).pause().get();
        // Pausing is expected to broadcast the launcher's OPENED action, carrying this package
        // name.
        assertEquals("#Intent;action=app.cobo.launcher.theme.apk_action.OPENED;S.pkg=" + pkg + ";end", shadowOf(app).getBroadcastIntents().get(0).toUri(0));
        activity.findViewById(R.id.wallpaper).performClick();
        // Request code 111 comes from BeautifyFragment's wallpaper button.
        assertEquals(111, shadowOf(activity).getNextStartedActivityForResult().requestCode);
        activity.findViewById(R.id.apply).performClick();
        // The launcher records the applied theme, so this checks that apply reached the bound
        // service.
        assertEquals(pkg, launcher.currentTheme);
        assertEquals(5, shadowOf(activity).getResultCode());
        assertEquals("app.cobo.launcher", shadowOf(app).getNextStartedActivity().getPackage());
        assertEquals("apply key:YOUR_APP_KEY channel:" + pkg, lastReport());
    }

    @Test
    public void withoutLauncherUsersAreReportedApplyOpensPickerAndDownloadPageAndRetryBindsPro() throws Exception {
        MainActivity activity = boot(new Intent()).get();
        // A first boot is expected to report new_user.
        assertEquals("new_user key:YOUR_APP_KEY channel:" + pkg, lastReport());
        // Storing version code 1 and checking again is expected to report up_user.
        MainActivity.saveVersionCode(app, 1);
        MainActivity.checkVersionUpdate(app);
        assertTrue(lastReport().startsWith("up_user"));
        activity.findViewById(R.id.apply).performClick();
        // With no launcher installed, apply is expected to open the launcher's market page first
        // and then a chooser.
        assertEquals("market://details?id=app.cobo.launcher", started());
        assertTrue(started().contains("action=android.intent.action.CHOOSER"));
        new StubLauncher(app, "app.cobo.launcher");
        StubLauncher pro = new StubLauncher(app, "app.cobo.launcher.pro");
        // After two launchers are installed, advancing the main looper by one second lets the
        // retry loop bind; the pro launcher is expected to win.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertSame(pro, activity.remoteService);
    }
}
