package unnamed;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.LinearLayout;

/**
 * Shrinks a view from its starting height to nothing; at the last frame the view is gone and its
 * height is back to wrap content (HeightAnimation's reverse).
 */
public final class CollapseHeightAnimation extends Animation {
    public final int startHeight;
    public final View view;

    public CollapseHeightAnimation(LinearLayout linearLayout, int startHeight) {
        this.view = linearLayout;
        this.startHeight = startHeight;
    }

    @Override
    public final boolean willChangeBounds() {
        return true;
    }

    @Override
    public final void applyTransformation(float f, Transformation transformation) {
        if (f == 1.0f) {
            view.setVisibility(View.GONE);
            view.getLayoutParams().height = -2;
        } else {
            view.getLayoutParams().height = startHeight - (int) (startHeight * f);
        }
        view.requestLayout();
    }
}
