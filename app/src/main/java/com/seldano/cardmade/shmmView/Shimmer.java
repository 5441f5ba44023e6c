/*
 * Each start builds a new ValueAnimator from 0 to 1 and feeds every frame's value to the view as
 * the band offset. When the animator ends, the offset is set to -1 so the view drops the band. The
 * setters return this so they can be chained before start.
 */
package com.seldano.cardmade.shmmView;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;

/**
 * Runs a light band across a ShimmerTextView repeatCount times.
 */
public class Shimmer {

    private int repeatCount = 1;
    private long duration = 1000;
    private long startDelay;

    public Shimmer setRepeatCount(int repeatCount) {
        this.repeatCount = repeatCount;
        return this;
    }

    public Shimmer setDuration(long duration) {
        this.duration = duration;
        return this;
    }

    public Shimmer setStartDelay(long startDelay) {
        this.startDelay = startDelay;
        return this;
    }

    public void start(final ShimmerTextView view) {
        ValueAnimator animator = ValueAnimator.ofFloat(0, 1);
        // ValueAnimator counts only extra runs, so repeatCount 3 gives one run plus 2 repeats. A
        // repeatCount of 0 becomes -1, which ValueAnimator treats as INFINITE.
        animator.setRepeatCount(repeatCount - 1);
        animator.setDuration(duration);
        animator.setStartDelay(startDelay);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                view.setOffset((Float) animation.getAnimatedValue());
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Fires after the last repeat, so the view goes back to plain text.
                view.setOffset(-1);
            }
        });
        animator.start();
    }
}
