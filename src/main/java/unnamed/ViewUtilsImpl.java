/*
 * Implements view helper operations by passing each call on with its arguments unchanged.
 * Transition alpha reads and frame bounds go straight to View methods. View state, transition
 * alpha writes and the global and local matrix transforms go through the named compat helpers.
 */
package unnamed;

import android.graphics.Matrix;
import android.view.View;

public final class ViewUtilsImpl extends ViewUtilsBase {
    @Override
    public final void setViewState(int i, View view) {
        ViewStateCompat.setState(i, view);
    }

    @Override
    public final float getTransitionAlpha(View view) {
        return view.getTransitionAlpha();
    }

    @Override
    public final void setTransitionAlpha(float f, View view) {
        RenderNodeCompat.setViewTransitionAlpha(f, view);
    }

    @Override
    public final void transformMatrixToGlobal(Matrix matrix, View view) {
        ViewUtilsApi29.transformToGlobal(matrix, view);
    }

    @Override
    public final void transformMatrixToLocal(Matrix matrix, View view) {
        ViewRenderHelper.transformToLocal(matrix, view);
    }

    @Override
    public final void setLeftTopRightBottom(View view, int left, int top, int right, int bottom) {
        view.setLeftTopRightBottom(left, top, right, bottom);
    }
}
