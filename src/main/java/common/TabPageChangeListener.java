/*
 * Maps pager pages to list tabs: page 1 calls notifyThemesTab, page 2 calls notifyIconsTab, and
 * any other page does nothing.
 */
package common;

import android.support.v4.view.ViewPager;
import app.theme.walking.in.dusk.goldenwall.MainActivity;

public class TabPageChangeListener extends ViewPager.SimpleOnPageChangeListener {

    private final MainActivity activity;

    public TabPageChangeListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageSelected(int position) {
        if (position == 1) {
            TabNotifier.getInstance(activity).notifyThemesTab();
        } else if (position == 2) {
            TabNotifier.getInstance(activity).notifyIconsTab();
        }
    }
}
