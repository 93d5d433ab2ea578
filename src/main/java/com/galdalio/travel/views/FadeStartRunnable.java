/*
 * Starts the fade by posting the indicator's fadeRunnable, only if fades is still set when this
 * runs.
 */
package com.galdalio.travel.views;

final class FadeStartRunnable implements Runnable {

    private UnderlinePageIndicator indicator;

    FadeStartRunnable(UnderlinePageIndicator indicator) {
        this.indicator = indicator;
    }

    @Override
    public final void run() {
        if (indicator.fades) {
            indicator.post(indicator.fadeRunnable);
        }
    }
}
