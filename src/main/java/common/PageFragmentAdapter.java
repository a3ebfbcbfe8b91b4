package common;

import android.support.v4.app.FragmentPagerAdapter;

public abstract class PageFragmentAdapter extends FragmentPagerAdapter {

    public PageFragmentAdapter(PageFragmentManager fm) {
        super(fm.fragmentManager);
    }
}
