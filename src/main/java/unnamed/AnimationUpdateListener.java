/*
 * Forwards each ValueAnimator frame to one of two actions chosen by id: case 0 invalidates the
 * parent view of the object reached through target, and every other id passes target, the Rect in
 * extra and the animator to ExpandCollapseAnimationHelper.a.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.graphics.Rect;
import android.view.View;

import androidx.appcompat.app.i$c;

import com.google.android.material.internal.ExpandCollapseAnimationHelper;

public final class AnimationUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final int id;
    public final Object target;
    public final Object extra;

    public AnimationUpdateListener(int i, Object obj, Object obj2) {
        this.id = i;
        this.target = obj;
        this.extra = obj2;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        // Any id other than 0 takes the default branch, so ids 1 and 7 both need target to be an
        // ExpandCollapseAnimationHelper and extra a Rect.
        switch (this.id) {
            case 0:
                ((View) ((i$c) (ViewAnimatorUpdateListener) this.target).this$0.d.getParent()).invalidate();
                return;
            default:
                ExpandCollapseAnimationHelper.a((ExpandCollapseAnimationHelper) this.target, (Rect) this.extra, valueAnimator);
                return;
        }
    }
}
