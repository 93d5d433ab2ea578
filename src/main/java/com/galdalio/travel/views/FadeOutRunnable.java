/*
 * While fades is set, each run lowers the indicator's paint alpha by fadeStep, redraws, and
 * reposts itself after 30 ms.
 */
package com.galdalio.travel.views;

final class FadeOutRunnable implements Runnable {

    private UnderlinePageIndicator indicator;

    FadeOutRunnable(UnderlinePageIndicator indicator) {
        this.indicator = indicator;
    }

    @Override
    public final void run() {
        if (indicator.fades) {
            // Clamped at 0, e.g. alpha 20 with fadeStep 51 gives 0, which ends the reposting.
            int alpha = Math.max(indicator.paint.getAlpha() - indicator.fadeStep, 0);
            indicator.paint.setAlpha(alpha);
            indicator.invalidate();
            if (alpha > 0) {
                indicator.postDelayed(this, 30);
            }
        }
    }
}
