package common;

import android.support.v4.app.FragmentManager;

public class PageFragmentManager {

    final FragmentManager fragmentManager;

    public PageFragmentManager(FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;
    }
}
