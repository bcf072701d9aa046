/*
 * Floating action button support built on platform elevation: the shadow comes from the view's
 * elevation and translationZ, switched per state by a StateListAnimator, and the background is a
 * RippleDrawable over a shape drawable, optionally layered with a stroke drawable. g builds the
 * drawables and stores the ripple in both c and e; k installs the elevation animators, then calls
 * q when o reports that padding applies.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.StateListAnimator;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.RippleDrawable;
import android.view.View;

import androidx.core.content.ContextCompat;
import com.google.android.material.R;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.floatingactionbutton.d;
import com.google.android.material.ripple.RippleUtils;
import com.google.android.material.shape.MaterialShapeDrawable;
import com.google.android.material.shape.ShapeAppearanceModel;

import java.util.ArrayList;

public final class FabLollipopImpl extends d {
    /**
     * The animator last installed here; k rebuilds only while the button still holds it, so one
     * set elsewhere stays. Null at first, matching a button with none.
     */
    public StateListAnimator shadowStateListAnimator;

    /**
     * Reports itself stateful unconditionally so the view passes drawable state changes on to it.
     */
    public static final class StatefulShapeDrawable extends MaterialShapeDrawable {
        @Override
        public final boolean isStateful() {
            return true;
        }

        public StatefulShapeDrawable(ShapeAppearanceModel shapeAppearanceModel) {
            super(shapeAppearanceModel);
        }
    }

    public FabLollipopImpl(FloatingActionButton floatingActionButton, FloatingActionButton.b shadowDelegate) {
        super(floatingActionButton, shadowDelegate);
    }

    @Override
    public final float e() {
        return this.v.getElevation();
    }

    /**
     * Elevation jumps to f at once (duration 0) while translationZ eases to f2 over 100 ms; both
     * run together under the shared interpolator.
     */
    public final AnimatorSet createElevationAnimator(float f, float f2) {
        AnimatorSet animatorSet = new AnimatorSet();
        FloatingActionButton floatingActionButton = this.v;
        animatorSet.play(ObjectAnimator.ofFloat(floatingActionButton, "elevation", new float[]{f}).setDuration(0)).with(ObjectAnimator.ofFloat(floatingActionButton, View.TRANSLATION_Z, new float[]{f2}).setDuration(100));
        animatorSet.setInterpolator(d.C);
        return animatorSet;
    }

    @Override
    public final void f(Rect rect) {
        // Compat padding defers to the superclass; without it, padding is non-zero only when f is
        // set and the button is smaller than k.
        if (this.w.isCompatPaddingEnabled()) {
            super.f(rect);
        } else if (this.f) {
            FloatingActionButton floatingActionButton = this.v;
            int sizeDimension = floatingActionButton.getSizeDimension();
            int i = this.k;
            if (sizeDimension < i) {
                // Each side gets half the shortfall below k, truncated: k = 48 and size 40 give 4,
                // and so does k = 49.
                int padding = (i - floatingActionButton.getSizeDimension()) / 2;
                rect.set(padding, padding, padding, padding);
                return;
            }
            rect.set(0, 0, 0, 0);
        } else {
            rect.set(0, 0, 0, 0);
        }
    }

    public final MaterialShapeDrawable createShapeDrawable() {
        ShapeAppearanceModel shapeAppearanceModel = this.a;
        // getClass() on the model serves as a null check, failing fast with NullPointerException
        // before the drawable is built.
        shapeAppearanceModel.getClass();
        return new StatefulShapeDrawable(shapeAppearanceModel);
    }

    @Override
    public final void g(ColorStateList colorStateList, PorterDuff.Mode mode, ColorStateList colorStateList2, int i) {
        // Rebuilds the background from scratch on each call; a positive border width i adds a
        // stroke layer beneath the shape, otherwise the stroke field is cleared.
        this.b_3 = createShapeDrawable();
        this.b_3.setTintList(colorStateList);
        if (mode != null) {
            this.b_3.setTintMode(mode);
        }
        this.b_3.initializeElevationOverlay(this.v.getContext());
        Drawable rippleContent;
        if (i > 0) {
            Context context = this.v.getContext();
            ShapeAppearanceModel shapeAppearanceModel = this.a;
            shapeAppearanceModel.getClass();
            FabStrokeDrawable strokeDrawable = new FabStrokeDrawable(shapeAppearanceModel);
            int color = ContextCompat.getColor(context, R.color.design_fab_stroke_top_outer_color);
            int color2 = ContextCompat.getColor(context, R.color.design_fab_stroke_top_inner_color);
            int color3 = ContextCompat.getColor(context, R.color.design_fab_stroke_end_inner_color);
            int color4 = ContextCompat.getColor(context, R.color.design_fab_stroke_end_outer_color);
            strokeDrawable.topOuterStrokeColor = color;
            strokeDrawable.topInnerStrokeColor = color2;
            strokeDrawable.endInnerStrokeColor = color3;
            strokeDrawable.endOuterStrokeColor = color4;
            float f = (float) i;
            // Stroke width and shader are only touched when the border width changes; the paint
            // width is the border width scaled by a fixed factor.
            if (strokeDrawable.borderWidth != f) {
                strokeDrawable.borderWidth = f;
                strokeDrawable.paint.setStrokeWidth(1.3333f * f);
                strokeDrawable.invalidateShader = true;
                strokeDrawable.invalidateSelf();
            }
            if (colorStateList != null) {
                // Picks the tint for the drawable's current state, keeping the previous colour
                // when the list has none for it.
                strokeDrawable.currentBorderTintColor = colorStateList.getColorForState(strokeDrawable.getState(), strokeDrawable.currentBorderTintColor);
            }
            strokeDrawable.borderTint = colorStateList;
            strokeDrawable.invalidateShader = true;
            strokeDrawable.invalidateSelf();
            this.d_3 = strokeDrawable;
            strokeDrawable = this.d_3;
            strokeDrawable.getClass();
            MaterialShapeDrawable materialShapeDrawable = this.b_3;
            materialShapeDrawable.getClass();
            // LayerDrawable draws in array order, so the stroke is painted first and the shape
            // drawable on top of it.
            rippleContent = new LayerDrawable(new Drawable[]{strokeDrawable, materialShapeDrawable});
        } else {
            this.d_3 = null;
            rippleContent = this.b_3;
        }
        // The ripple colour is sanitized before use, and the same ripple is stored in both fields
        // below.
        this.c = new RippleDrawable(RippleUtils.sanitizeRippleDrawableColor(colorStateList2), rippleContent, null);
        this.e = this.c;
    }

    @Override
    public final void h() {
    }

    @Override
    public final void p() {
    }

    @Override
    public final void i() {
        q();
    }

    @Override
    public final void j(int[] state) {
    }

    @Override
    public final void k(float f, float f2, float f3) {
        FloatingActionButton floatingActionButton = this.v;
        if (floatingActionButton.getStateListAnimator() == this.shadowStateListAnimator) {
            StateListAnimator stateListAnimator = new StateListAnimator();
            // The H state lifts translationZ to f3 and the I, J and K states to f2, all at
            // elevation f.
            stateListAnimator.addState(d.H, createElevationAnimator(f, f3));
            stateListAnimator.addState(d.I, createElevationAnimator(f, f2));
            stateListAnimator.addState(d.J, createElevationAnimator(f, f2));
            stateListAnimator.addState(d.K, createElevationAnimator(f, f2));
            // For the L state elevation is set first, then translationZ returns to 0 in sequence
            // rather than together; the M state zeroes both.
            AnimatorSet animatorSet = new AnimatorSet();
            ArrayList arrayList = new ArrayList();
            arrayList.add(ObjectAnimator.ofFloat(floatingActionButton, "elevation", new float[]{f}).setDuration(0));
            arrayList.add(ObjectAnimator.ofFloat(floatingActionButton, View.TRANSLATION_Z, new float[]{0.0f}).setDuration(100));
            animatorSet.playSequentially((Animator[]) arrayList.toArray(new Animator[0]));
            animatorSet.setInterpolator(d.C);
            stateListAnimator.addState(d.L, animatorSet);
            stateListAnimator.addState(d.M, createElevationAnimator(0.0f, 0.0f));
            this.shadowStateListAnimator = stateListAnimator;
            floatingActionButton.setStateListAnimator(stateListAnimator);
        }
        if (o()) {
            q();
        }
    }

    @Override
    public final void m(ColorStateList colorStateList) {
        Drawable drawable = this.c;
        // An existing ripple is recoloured in place; any other background falls back to the
        // superclass.
        if (drawable instanceof RippleDrawable) {
            ((RippleDrawable) drawable).setColor(RippleUtils.sanitizeRippleDrawableColor(colorStateList));
        } else {
            super.m(colorStateList);
        }
    }

    @Override
    public final boolean o() {
        // True under the same conditions in which f(Rect) takes its compat or padding branch, so
        // the two must change together.
        if (this.w.isCompatPaddingEnabled() || (this.f && this.v.getSizeDimension() < this.k)) {
            return true;
        }
        return false;
    }
}
