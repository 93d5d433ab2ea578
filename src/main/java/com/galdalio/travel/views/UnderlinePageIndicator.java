/*
 * Draws a bar under the current page by listening to a ViewPager: the scroll callbacks store
 * currentPage and positionOffset and redraw, and onDraw turns them into a rectangle. setViewPager
 * has to be called before anything is drawn. Fading works through two delayed runnables:
 * FadeStartRunnable is posted on attach and fadeRunnable on each idle state, while scrolling
 * cancels a pending fade and restores full alpha. fades, paint, fadeStep and fadeRunnable are
 * package-visible for those runnables.
 */
package com.galdalio.travel.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

/**
 * Underlines the pager's current page with a bar one page wide that follows the scroll. While fades
 * is set (from the start), the bar fades out once the pager has been idle for a moment.
 */
public final class UnderlinePageIndicator extends View implements UnderlinePageListener {
    /**
     * Both are milliseconds; FADE_LENGTH is used only to derive fadeStep.
     */
    private static final int FADE_DELAY = 300;
    private static final int FADE_LENGTH = 400;

    boolean fades;
    final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    int fadeStep;
    final Runnable fadeRunnable = new FadeOutRunnable(this);
    private ViewPager viewPager;
    private int currentPage;
    private float positionOffset;

    public UnderlinePageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.rgb(0xFF, 0x8F, 0x00));
        // With integer division, 400 / 30 is 13 and 255 / 13 is 19, so fadeStep is 19.
        fadeStep = 0xFF / (FADE_LENGTH / 30);
        fades = true;
    }

    public final void setViewPager(ViewPager pager) {
        viewPager = pager;
        pager.addOnPageChangeListener(this);
        currentPage = pager.getCurrentItem();
        invalidate();
        // Schedules a first fade after attaching, even if the user never scrolls.
        postDelayed(new FadeStartRunnable(this), FADE_DELAY);
    }

    @Override
    protected final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Without a pager or with no pages there is nothing to draw, and the division below would
        // be by zero.
        if (viewPager == null || viewPager.getAdapter() == null || viewPager.getAdapter().getCount() == 0) {
            return;
        }
        // A 300-pixel view without padding and 3 pages gives 100 pixels a page. At currentPage 1
        // with offset 0.5, left is 150 and the bar spans 150 to 250.
        float pageWidth = (getWidth() - getPaddingLeft() - getPaddingRight()) / (float) viewPager.getAdapter().getCount();
        float left = getPaddingLeft() + pageWidth * (currentPage + positionOffset);
        canvas.drawRect(left, getPaddingTop(), left + pageWidth, getHeight() - getPaddingBottom(), paint);
    }

    @Override
    public final void onPageScrolled(int position, float offset, int offsetPixels) {
        // During a drag, position is the leftmost visible page and offset runs from 0 to 1 toward
        // the next one.
        currentPage = position;
        positionOffset = offset;
        if (fades) {
            // Cancels any queued fade and restores full opacity, so the bar stays visible while it
            // moves.
            removeCallbacks(fadeRunnable);
            paint.setAlpha(0xFF);
        }
        invalidate();
    }

    @Override
    public final void onPageScrollStateChanged(int state) {
        // Only an idle pager queues a fade.
        if (fades && state == ViewPager.SCROLL_STATE_IDLE) {
            postDelayed(fadeRunnable, FADE_DELAY);
        }
    }

    @Override
    public final void onPageSelected(int position) {
        currentPage = position;
        // Resetting the offset snaps the bar onto the selected page.
        positionOffset = 0;
        invalidate();
    }

    @Override
    protected final Parcelable onSaveInstanceState() {
        SavedState state = new SavedState(super.onSaveInstanceState());
        // Only the page is saved; offset and alpha start fresh after recreation.
        state.currentPage = currentPage;
        return state;
    }

    @Override
    protected final void onRestoreInstanceState(Parcelable state) {
        // The cast expects a state produced by onSaveInstanceState.
        SavedState saved = (SavedState) state;
        super.onRestoreInstanceState(saved.getSuperState());
        currentPage = saved.currentPage;
        invalidate();
    }

    /** The current page, kept across recreation. */
    static final class SavedState extends BaseSavedState {
        /**
         * Parcelable requires this exact field name to rebuild the state.
         */
        public static final Parcelable.Creator CREATOR = new SavedStateCreator();
        int currentPage;

        SavedState(Parcelable superState) {
            super(superState);
        }

        SavedState(Parcel in) {
            super(in);
            // The read order must match writeToParcel: the superclass fields first, then
            // currentPage.
            currentPage = in.readInt();
        }

        @Override
        public final void writeToParcel(Parcel dest, int flags) {
            super.writeToParcel(dest, flags);
            dest.writeInt(currentPage);
        }
    }
}
