/*
 * Builds and maintains a button's background as a RippleDrawable. Its content is an InsetDrawable
 * around a two-layer LayerDrawable: layer 0 is a transparent shape with an optional
 * surface-coloured stroke, and layer 1 is the tinted, stroked background shape. A white shape
 * serves as the ripple mask. updateBackground builds this stack from the fields.
 * getMaterialShapeDrawable, setShapeAppearance, updateStroke and getShapeable reach into it
 * afterwards and find nothing before the first build. updatePadding moves the vertical padding by
 * the change in insets and then rebuilds.
 */
package unnamed;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.InsetDrawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.RippleDrawable;
import android.view.View;

import com.google.android.material.R;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.color.MaterialColors;
import com.google.android.material.ripple.RippleUtils;
import com.google.android.material.shape.MaterialShapeDrawable;
import com.google.android.material.shape.ShapeAppearanceModel;
import com.google.android.material.shape.Shapeable;

import java.util.WeakHashMap;

public final class MaterialButtonHelper {

    public final MaterialButton button;
    /**
     * Shape used by every drawable that updateBackground creates; setShapeAppearance pushes
     * changes into drawables that are already built.
     */
    public ShapeAppearanceModel shapeAppearance;

    /**
     * Insets applied through the InsetDrawable; updatePadding compares the new top and bottom
     * values against these.
     */
    public int insetTop;
    public int insetBottom;
    public int insetLeft;
    public int insetRight;

    public int strokeWidth;
    public PorterDuff.Mode backgroundTintMode;

    public ColorStateList strokeColor;
    public ColorStateList backgroundTint;
    public ColorStateList rippleColor;

    public MaterialShapeDrawable maskShapeDrawable;
    public RippleDrawable rippleDrawable;

    public int cornerSize;
    public int elevation;
    /**
     * When set, the lower layer's stroke uses the theme's colorSurface instead of transparent.
     */
    public boolean useSurfaceStroke = false;
    /**
     * When true, updatePadding still moves the padding but does not rebuild the background.
     */
    public boolean isBackgroundSet = false;
    public boolean isToggle = false;
    public boolean isPaddingChanged;
    public boolean isShadowEnabled = true;

    public MaterialButtonHelper(MaterialButton button, ShapeAppearanceModel shapeAppearanceModel) {
        this.button = button;
        shapeAppearance = shapeAppearanceModel;
    }

    /**
     * Walks from the ripple to its inset, then to the layer list. Index 1 (forceMaterial false) is
     * the tinted background shape, and index 0 (true) is the transparent surface-stroke shape.
     * Returns null before updateBackground has run, and the casts assume the stack that method
     * builds.
     */
    public final MaterialShapeDrawable getMaterialShapeDrawable(boolean forceMaterial) {
        return (rippleDrawable != null && rippleDrawable.getNumberOfLayers() > 0)
                ? (MaterialShapeDrawable) ((LayerDrawable) ((InsetDrawable) rippleDrawable.getDrawable(0))
                .getDrawable())
                .getDrawable(!forceMaterial ? 1 : 0)
                : null;
    }

    /**
     * Stores the model and applies it to both layer shapes and to the ripple's shapeable layer,
     * each only if it already exists.
     */
    public final void setShapeAppearance(ShapeAppearanceModel shapeAppearanceModel) {
        this.shapeAppearance = shapeAppearanceModel;

        if (getMaterialShapeDrawable(false) != null) {
            getMaterialShapeDrawable(false).setShapeAppearanceModel(shapeAppearanceModel);
        }

        if (getMaterialShapeDrawable(true) != null) {
            getMaterialShapeDrawable(true).setShapeAppearanceModel(shapeAppearanceModel);
        }

        if (getShapeable() != null) {
            getShapeable().setShapeAppearanceModel(shapeAppearanceModel);
        }
    }

    /**
     * Keeps the content in place while the insets change by adding the change in inset to the
     * padding. Example: padding top 20, old insetTop 4 and new top 10 give 20 + 10 - 4 = 26.
     */
    public final void updatePadding(int top, int bottom) {
        WeakHashMap<View, PropertyAnimatorCompat> animatorMap = ViewCompat.animatorMap;
        // Read the relative padding before the background is rebuilt
        int paddingStart = ViewCompat.PaddingImpl.getPaddingStart(button);
        int oldTop = button.getPaddingTop();
        int paddingEnd = ViewCompat.PaddingImpl.getPaddingEnd(button);
        int oldBottom = button.getPaddingBottom();
        int newTop = oldTop + top - insetTop;
        int newBottom = oldBottom + bottom - insetBottom;

        // The new insets must be stored before updateBackground, which reads them for the
        // InsetDrawable.
        insetBottom = bottom;
        insetTop = top;

        if (!isBackgroundSet) {
            updateBackground();
        }

        // Start and end padding are written back unchanged; only top and bottom move.
        ViewCompat.PaddingImpl.setPaddingRelative(
                button,
                paddingStart,
                newTop,
                paddingEnd,
                newBottom);
    }

    /**
     * Rebuilds the whole background from the current fields and replaces the drawables that the
     * other methods reach into.
     */
    public final void updateBackground() {
        MaterialShapeDrawable internalMaterialShapeDrawable = new MaterialShapeDrawable(shapeAppearance);
        internalMaterialShapeDrawable.initializeElevationOverlay(button.getContext());
        TintHelper.Impl.setTintList(internalMaterialShapeDrawable, backgroundTint);
        // A tint mode is applied only when one is set.
        if (backgroundTintMode != null) {
            TintHelper.Impl.setTintMode(internalMaterialShapeDrawable, backgroundTintMode);
        }
        internalMaterialShapeDrawable.setStroke(strokeWidth, strokeColor);
        MaterialShapeDrawable internalMaterialShapeDrawable2 = new MaterialShapeDrawable(shapeAppearance);
        internalMaterialShapeDrawable2.setTint(Color.TRANSPARENT);
        internalMaterialShapeDrawable2.setStroke(
                strokeWidth,
                useSurfaceStroke
                        ? MaterialColors.getColor(button, R.attr.colorSurface)
                        : Color.TRANSPARENT);
        maskShapeDrawable = new MaterialShapeDrawable(shapeAppearance);
        TintHelper.Impl.setTint(maskShapeDrawable, Color.WHITE);
        ColorStateList sanitizeRippleDrawableColor = RippleUtils.sanitizeRippleDrawableColor(rippleColor);

        // The array order sets the layer indices that getMaterialShapeDrawable depends on: the
        // surface-stroke shape at 0 and the tinted shape at 1.
        Drawable[] rippleDrawables = new Drawable[]{
                internalMaterialShapeDrawable2, internalMaterialShapeDrawable
        };
        LayerDrawable rippleDrawableChild = new LayerDrawable(rippleDrawables);
        InsetDrawable rippleDrawableInset =
                new InsetDrawable(rippleDrawableChild, insetLeft, insetTop, insetRight, insetBottom);

        // The white mask shape limits the ripple to the button's shape. It is the ripple's second
        // layer, which getShapeable returns.
        rippleDrawable = new RippleDrawable(sanitizeRippleDrawableColor, rippleDrawableInset, maskShapeDrawable);
        button.setInternalBackground(rippleDrawable);

        // Elevation and the button's current drawable state are applied to the tinted layer after
        // it is installed, so it starts in the button's present state.
        MaterialShapeDrawable materialShapeDrawable = getMaterialShapeDrawable(false);
        if (materialShapeDrawable != null) {
            materialShapeDrawable.setElevation(elevation);
            materialShapeDrawable.setState(button.getDrawableState());
        }
    }

    /**
     * Refreshes the strokes in place without a rebuild, and touches the surface layer only when
     * the tinted layer exists.
     */
    public final void updateStroke() {
        MaterialShapeDrawable materialShapeDrawable = getMaterialShapeDrawable(false);
        MaterialShapeDrawable layerMaterialShapeDrawable = getMaterialShapeDrawable(true);

        if (materialShapeDrawable != null) {
            materialShapeDrawable.setStroke(strokeWidth, strokeColor);
            if (layerMaterialShapeDrawable != null) {
                layerMaterialShapeDrawable.setStroke(
                        strokeWidth,
                        useSurfaceStroke
                                ? MaterialColors.getColor(button, R.attr.colorSurface)
                                : Color.TRANSPARENT);
            }
        }
    }

    /**
     * Returns the ripple's third layer when there are more than two, otherwise the second, which
     * in updateBackground's stack is the mask shape. Returns null before the background exists.
     */
    public final Shapeable getShapeable() {
        if (rippleDrawable != null && rippleDrawable.getNumberOfLayers() > 1) {
            return rippleDrawable.getNumberOfLayers() > 2
                    ? (Shapeable) rippleDrawable.getDrawable(2)
                    : (Shapeable) rippleDrawable.getDrawable(1);
        }
        return null;
    }
}
