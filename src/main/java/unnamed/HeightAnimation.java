/*
 * Grows a view's layout height from 0 toward targetHeight as the animation runs, requesting a new
 * layout on every frame.
 */
package unnamed;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.LinearLayout;

public final class HeightAnimation extends Animation {
    public final int targetHeight;
    public final View view;

    public HeightAnimation(LinearLayout linearLayout, int i) {
        this.view = linearLayout;
        this.targetHeight = i;
    }

    @Override
    public final boolean willChangeBounds() {
        return true;
    }

    @Override
    public final void applyTransformation(float f, Transformation transformation) {
        View view = this.view;
        // Height is targetHeight times the elapsed fraction, e.g. 200 at 0.25 gives 50; at exactly
        // 1.0 it becomes -2, WRAP_CONTENT, so the view ends at its natural size.
        view.getLayoutParams().height = f == 1.0f ? -2 : (int) (((float) this.targetHeight) * f);
        view.requestLayout();
    }
}
