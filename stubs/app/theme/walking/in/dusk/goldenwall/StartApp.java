package app.theme.walking.in.dusk.goldenwall;

import android.content.Intent;
import android.graphics.*;
import android.view.View;
import java.io.FileOutputStream;
import java.util.ArrayList;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.*;

// The start; the README names its options.
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    static ActivityController<MainActivity> boot(Intent extras) throws Exception {
        ThemeServer.start();
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, extras).setup();
        ThemeServer.awaitAnswers();
        return controller;
    }

    @Test
    public void start() throws Exception {
        ShadowLog.stream = System.out;
        String pkg = System.getProperty("launcher", "app.cobo.launcher");
        if (!pkg.isEmpty()) {
            new StubLauncher(RuntimeEnvironment.getApplication(), pkg);
        }
        MainActivity activity = boot(new Intent().putExtra("home", System.getProperty("home"))
                .putExtra("currenttab", Integer.getInteger("currenttab", 0)).putExtra("onlauncher", Boolean.getBoolean("onlauncher"))).get();
        View root = activity.getWindow().getDecorView();
        ArrayList<View> tapped = new ArrayList<>();
        root.findViewsWithText(tapped, System.getProperty("tap", "-"), View.FIND_VIEWS_WITH_TEXT);
        for (View view : tapped) {
            view.performClick();
            ThemeServer.awaitAnswers();
        }
        System.out.println(ShadowView.innerText(root));
        for (Intent next; (next = Shadows.shadowOf(activity).getNextStartedActivity()) != null; ) {
            System.out.println("started " + next.toUri(0));
        }
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, new FileOutputStream("target/screen.png"));
    }
}
