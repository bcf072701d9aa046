/*
 * Routes each animation frame to a target, according to the kind fixed at construction. Kind 0
 * passes the drawer layout and the animator to DrawerLayoutUtils.a, and kind 1 sets a view's alpha
 * to zero. Kind 2 copies the animated float into an AnimatedDrawable's progress, kind 3 sets a
 * FadeThroughDrawable's progress, and any other kind sets the alpha of a TextFieldHolder's view.
 * The target must have the type its kind expects, or the cast throws ClassCastException.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.view.View;

import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.material.internal.FadeThroughDrawable;
import com.google.android.material.navigation.DrawerLayoutUtils;

public final class AnimatorUpdateDispatcher implements ValueAnimator.AnimatorUpdateListener{

    public final int kind;
    public final Object target;

    public AnimatorUpdateDispatcher(int kind, Object target){
        this.kind=kind;
        this.target=target;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        switch (kind){
            case 0:
                DrawerLayoutUtils.a((DrawerLayout) target,animation);
                break;
            case 1:
                ((View)target).setAlpha(0);
                break;
            case 2:
                float progress = (float) animation.getAnimatedValue();
                AnimatedDrawable animatedDrawable=(AnimatedDrawable)target;
                // The drawable is invalidated only when the value changes, so a repeated frame
                // value causes no redraw.
                if (animatedDrawable.progress != progress) {
                    animatedDrawable.progress = progress;
                    animatedDrawable.invalidateSelf();
                }
                break;
            case 3:
                ((FadeThroughDrawable)target).setProgress((Float) animation.getAnimatedValue());
                break;
            default:
                TextFieldHolder textFieldHolder=(TextFieldHolder)target;
                float alpha = (Float) animation.getAnimatedValue();
                textFieldHolder.view.setAlpha(alpha);
                break;
        }

    }
}
