/*
 * Per-application hub that loads a theme list only after its tab has been shown. show records the
 * type and loads the registered fragment, and register loads a late-arriving fragment whose type
 * was already shown, so the two can happen in either order. notifyThemesTab shows type 101 and
 * notifyIconsTab shows type 102. It also holds the MainActivity given to attach, which the
 * default-home handling uses.
 */
package common;

import android.content.*;
import android.net.Uri;
import android.text.TextUtils;
import android.util.SparseArray;
import app.theme.walking.in.dusk.goldenwall.MainActivity;
import java.util.*;

public class TabNotifier {

    private static TabNotifier instance;

    private Context context;
    private MainActivity activity;
    /**
     * Keeps the latest fragment per type; registering a type again replaces the earlier fragment.
     */
    private final SparseArray<ThemeListFragment> lists = new SparseArray<>();
    private final Set<Integer> shownTypes = new HashSet<>();

    public static synchronized TabNotifier getInstance(Context context) {
        // A different application context gets a fresh instance, which starts with no registered
        // lists and no shown types.
        if (instance == null || instance.context != context.getApplicationContext()) {
            instance = new TabNotifier();
            instance.context = context.getApplicationContext();
        }
        return instance;
    }

    public void attach(MainActivity activity) {
        this.activity = activity;
    }

    public void detach(MainActivity activity) {
        this.activity = null;
    }

    void register(int type, ThemeListFragment list) {
        lists.put(type, list);
        if (shownTypes.contains(type)) {
            list.load();
        }
    }

    public void notifyThemesTab() {
        show(101);
    }

    public void notifyIconsTab() {
        show(102);
    }

    private void show(int type) {
        shownTypes.add(type);
        if (lists.get(type) != null) {
            // Each call issues a new request, so showing a tab twice loads it twice.
            lists.get(type).load();
        }
    }

    public void refresh() {
        // Reloads every tab shown so far; tabs never shown stay empty.
        for (int type : shownTypes) {
            show(type);
        }
    }

    public void onDefaultHomeRequested() {
        String url = MainActivity.getPkgUrl(activity);
        // Opens the url only when one was received and the target package is not installed.
        if (!TextUtils.isEmpty(url) && !LauncherUtils.isInstalled(context, MainActivity.getTargetPackage(activity))) {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        }
    }

    public void onApplyFinished() {
        EventReporter.report(context, "apply");
    }
}
