/*
 * Draws a row of text tabs for a ViewPager, one TextView per adapter page, and underlines the
 * selected tab with a bar along the bottom edge. Apart from the indicator color, the styling
 * setters only store values. They must therefore be called before setViewPager, which builds the
 * tabs from them, and later calls do not restyle tabs that already exist. setViewPager installs
 * its own page-change listener on the pager; it moves the selection and then forwards
 * onPageSelected to the listener given through setOnPageChangeListener. The index in current is
 * shared by select, which writes it, and onDraw, which reads it.
 */
package app.theme.view;

import android.content.Context;
import android.graphics.*;
import android.support.v4.view.ViewPager;
import android.util.*;
import android.view.*;
import android.widget.*;

public class PagerSlidingTabStrip extends LinearLayout {

    private final Paint indicatorPaint = new Paint();
    /**
     * Starts as a listener that does nothing, so forwarding works before any listener has been
     * set.
     */
    private ViewPager.OnPageChangeListener listener = new ViewPager.SimpleOnPageChangeListener();
    /**
     * This is a resource id, not a color; each tab resolves it to a ColorStateList, so the list's
     * selected state gives the selected tab its text color.
     */
    private int textColorRes;
    private int tabPaddingLeft;
    private int tabPaddingRight;
    private int indicatorHeight;
    private int textSize;
    private boolean shouldExpand;
    private int current;

    public PagerSlidingTabStrip(Context context, AttributeSet attrs) {
        super(context, attrs);
        // A ViewGroup skips onDraw by default, so this flag must be cleared or the indicator is
        // never painted.
        setWillNotDraw(false);
    }

    public void setTabMetrics(int paddingLeft, int paddingRight, int indicatorHeight) {
        tabPaddingLeft = paddingLeft;
        tabPaddingRight = paddingRight;
        this.indicatorHeight = indicatorHeight;
    }

    public void setTextSize(int px) {
        textSize = px;
    }

    public void setTextColorStateList(int resId) {
        textColorRes = resId;
    }

    public void setIndicatorColor(int color) {
        indicatorPaint.setColor(color);
    }

    public void setShouldExpand(boolean shouldExpand) {
        this.shouldExpand = shouldExpand;
    }

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        this.listener = listener;
    }

    public void setViewPager(ViewPager pager) {
        pager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                select(position);
                listener.onPageSelected(position);
            }
        });
        // Drops the tabs from an earlier call, so binding another pager rebuilds the row instead
        // of appending to it.
        removeAllViews();
        for (int i = 0; i < pager.getAdapter().getCount(); i++) {
            TextView tab = new TextView(getContext());
            tab.setText(pager.getAdapter().getPageTitle(i));
            tab.setGravity(Gravity.CENTER);
            tab.setPadding(tabPaddingLeft, 0, tabPaddingRight, 0);
            tab.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            tab.setTextColor(getResources().getColorStateList(textColorRes));
            // Copied into an effectively final local so each lambda captures its own page index.
            int page = i;
            tab.setOnClickListener(v -> pager.setCurrentItem(page));
            // With shouldExpand, every tab gets width 0 and weight 1, so the strip is split
            // equally; for example, three tabs in a 300px strip get 100px each. Otherwise each tab
            // wraps its text.
            addView(tab, new LayoutParams(shouldExpand ? 0 : LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, shouldExpand ? 1 : 0));
        }
        // Matches the highlight to the pager's page at bind time, because the listener only fires
        // on later changes.
        select(pager.getCurrentItem());
    }

    private void select(int position) {
        current = position;
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setSelected(i == position);
        }
        // Forces a redraw so onDraw moves the bar to the new tab.
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // getChildAt gives null when current is out of range, for example before any tabs exist,
        // and then nothing is drawn.
        View tab = getChildAt(current);
        if (tab != null) {
            // The bar spans the tab's left and right edges and the bottom indicatorHeight pixels
            // of the strip.
            canvas.drawRect(tab.getLeft(), getHeight() - indicatorHeight, tab.getRight(), getHeight(), indicatorPaint);
        }
    }
}
