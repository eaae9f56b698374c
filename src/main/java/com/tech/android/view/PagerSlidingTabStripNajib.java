/*
 * Draws a horizontally scrolling row of equal-width text tabs, one per page of a ViewPager, with
 * the current tab bold in the app color and a bar under it. setViewPager builds the tabs and
 * subscribes to page changes. A tab tap, through setCurrentItem, and a swipe both end in
 * selectTab, which stores mCurrentPosition, restyles the tabs, scrolls and invalidates. onDraw
 * then reads mCurrentPosition to place the bar.
 */
package com.tech.android.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tech.android.homepage.R;

/**
 * A row of tabs showing a ViewPager's page titles. The current page's tab is highlighted and
 * underlined, and tapping a tab switches the pager to that page.
 */
public class PagerSlidingTabStripNajib extends HorizontalScrollView {

    private final LinearLayout mTabsContainer;
    private final Paint mIndicatorPaint = new Paint();
    private final int mIndicatorHeight;
    private final int mSelectedColor;
    private ViewPager mPager;
    private int mCurrentPosition;

    /**
     * Only page selection is handled, so the bar jumps to the new tab instead of sliding during a
     * swipe.
     */
    private final ViewPager.OnPageChangeListener mPageListener = new ViewPager.SimpleOnPageChangeListener() {
        @Override
        public void onPageSelected(int position) {
            selectTab(position);
        }
    };

    public PagerSlidingTabStripNajib(Context context) {
        this(context, null);
    }

    public PagerSlidingTabStripNajib(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Makes the container at least as wide as the strip; the tabs have zero width and weight
        // 1, so without this they would have no width to share.
        setFillViewport(true);
        setHorizontalScrollBarEnabled(false);
        // A ViewGroup skips onDraw by default; clearing this flag lets onDraw paint the indicator.
        setWillNotDraw(false);
        mTabsContainer = new LinearLayout(context);
        mTabsContainer.setOrientation(LinearLayout.HORIZONTAL);
        addView(mTabsContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mSelectedColor = getResources().getColor(R.color.app_color);
        mIndicatorPaint.setColor(mSelectedColor);
        // 3 dp in pixels, truncated: density 2.0 gives 6 px, and density 1.5 gives 4.
        mIndicatorHeight = (int) (3 * getResources().getDisplayMetrics().density);
    }

    /**
     * Builds one tab per page of the pager's current adapter. Calling it again (after a new
     * adapter is set) rebuilds the tabs.
     */
    public void setViewPager(ViewPager pager) {
        if (mPager != null) {
            mPager.removeOnPageChangeListener(mPageListener);
        }
        mPager = pager;
        mPager.addOnPageChangeListener(mPageListener);

        mTabsContainer.removeAllViews();
        PagerAdapter adapter = pager.getAdapter();
        // A pager without an adapter yields no tabs; selectTab below then finds no child and draws
        // nothing.
        int count = adapter == null ? 0 : adapter.getCount();
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < count; i++) {
            // Copied into a final local because the click listener captures it; the click sets the
            // pager to this tab's page, which, when the page changes, fires onPageSelected and so
            // selectTab.
            final int position = i;
            TextView tab = new TextView(getContext());
            tab.setText(adapter.getPageTitle(i));
            tab.setGravity(Gravity.CENTER);
            tab.setPadding(padding, padding, padding, padding);
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    mPager.setCurrentItem(position);
                }
            });
            mTabsContainer.addView(tab, new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));
        }
        selectTab(pager.getCurrentItem());
    }

    private void selectTab(int position) {
        mCurrentPosition = position;
        for (int i = 0; i < mTabsContainer.getChildCount(); i++) {
            TextView tab = (TextView) mTabsContainer.getChildAt(i);
            tab.setTextColor(i == position ? mSelectedColor : Color.GRAY);
            tab.setTypeface(null, i == position ? Typeface.BOLD : Typeface.NORMAL);
        }
        View tab = mTabsContainer.getChildAt(position);
        if (tab != null) {
            smoothScrollTo(tab.getLeft(), 0);
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        View tab = mTabsContainer.getChildAt(mCurrentPosition);
        if (tab != null) {
            // Spans the selected tab from its left edge to its right edge along the strip's bottom
            // mIndicatorHeight pixels; with a 48 px strip and a 6 px bar it covers y 42 to 48.
            canvas.drawRect(tab.getLeft(), getHeight() - mIndicatorHeight, tab.getRight(), getHeight(),
                    mIndicatorPaint);
        }
    }
}
