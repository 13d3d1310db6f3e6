/*
 * Opens or closes a view by animating its layout height over 200 ms with a ValueAnimator. expand
 * measures the height the content needs at the parent's width, then grows the view from 0 to that
 * height. collapse shrinks the view from its last measured height to 0 and then hides it. Both
 * save the layout-params height first and put it back in their end listener, so a wrap_content
 * panel keeps that setting for later layouts. animateHeight is the shared driver, writing each
 * frame's value into the layout params.
 */
package com.ixlevia.components.utils;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewGroup;

/**
 * Opens and closes a row's detail panel by animating its height. The panel's own height setting
 * is put back when the animation ends.
 */
public class ViewAnimation {

    private static final int DURATION = 200;

    public static void expand(final View v) {
        // The parent must already be laid out: its width fixes the width at which the content
        // wraps, and a width of 0 would measure the panel as 0 wide.
        int width = ((View) v.getParent()).getWidth();
        // An EXACTLY width with an UNSPECIFIED height gives the full height the content wants, for
        // example every wrapped line of text, and not the panel's current height.
        v.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        final int targetHeight = v.getMeasuredHeight();
        final int layoutHeight = v.getLayoutParams().height;

        // The height goes to 0 before the view turns visible, so the first frame does not show the
        // panel at full size.
        v.getLayoutParams().height = 0;
        v.setVisibility(View.VISIBLE);
        animateHeight(v, 0, targetHeight, new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                v.getLayoutParams().height = layoutHeight;
                v.requestLayout();
            }
        });
    }

    public static void collapse(final View v) {
        final int layoutHeight = v.getLayoutParams().height;

        // Starts from the height measured in the last layout pass, so the panel must have been
        // laid out while visible.
        animateHeight(v, v.getMeasuredHeight(), 0, new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // The view is hidden before its height is restored, so the restored height never
                // shows for a frame.
                v.setVisibility(View.GONE);
                v.getLayoutParams().height = layoutHeight;
                v.requestLayout();
            }
        });
    }

    private static void animateHeight(final View v, int from, int to, Animator.AnimatorListener listener) {
        ValueAnimator animator = ValueAnimator.ofInt(from, to);
        animator.setDuration(DURATION);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                ViewGroup.LayoutParams params = v.getLayoutParams();
                params.height = (int) animation.getAnimatedValue();
                // Setting the params again triggers a new layout on every frame, which is what
                // makes the height change visible.
                v.setLayoutParams(params);
            }
        });
        animator.addListener(listener);
        animator.start();
    }
}
