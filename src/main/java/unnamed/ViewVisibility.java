/*
 * expand measures the view against its parent's width, or unconstrained while the parent has no
 * width yet. It then animates the layout height from 0 to the measured height over 200 ms.
 * collapse animates from the current height to 0. At the end, each resets the height to
 * WRAP_CONTENT and sets the final visibility, so later content changes resize the view normally.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewGroup;

/**
 * Shows or hides a view by animating its height from or to zero; it ends VISIBLE at its measured
 * height (expand) or GONE (collapse).
 */
public final class ViewVisibility {

    static final long DURATION_MS = 200;

    private ViewVisibility() {
    }

    public static void expand(final View view) {
        int width = view.getParent() instanceof View ? ((View) view.getParent()).getWidth() : 0;
        view.measure(width > 0 ? View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY)
                : View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        animateHeight(view, 0, view.getMeasuredHeight(), true);
        // VISIBLE is set after start because the first frame comes later, so the view is shown
        // while it grows from 0.
        view.setVisibility(View.VISIBLE);
    }

    public static void collapse(final View view) {
        animateHeight(view, view.getHeight(), 0, false);
    }

    private static void animateHeight(final View view, int from, int to, final boolean expanding) {
        ValueAnimator animator = ValueAnimator.ofInt(from, to).setDuration(DURATION_MS);
        animator.addUpdateListener(a -> {
            // Each frame writes the animated int into the layout params and requests layout, since
            // changing the params alone does not re-lay out.
            view.getLayoutParams().height = (int) a.getAnimatedValue();
            view.requestLayout();
        });
        animator.addListener(new android.animation.AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(android.animation.Animator animation) {
                view.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
                view.setVisibility(expanding ? View.VISIBLE : View.GONE);
                view.requestLayout();
            }
        });
        animator.start();
    }
}
