/*
 * Resolves theme color attributes through TintTypedArray, either as a single color or as a
 * ColorStateList, and derives a disabled color. The disabled color comes from the list's disabled
 * state when the list is stateful. Otherwise the plain color's alpha is scaled by a float theme
 * attribute. The single-slot TEMP_ARRAY and a per-thread TypedValue are reused across calls
 * instead of being allocated each time.
 */
package unnamed;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;

import androidx.appcompat.R;

public final class ThemeUtils3 {
    public static final int[] CHECKED_STATE_SET = new int[]{16842912};
    public static final int[] DISABLED_STATE_SET = new int[]{-16842910};
    public static final int[] EMPTY_STATE_SET = new int[0];
    public static final int[] FOCUSED_STATE_SET = new int[]{16842908};
    public static final int[] PRESSED_STATE_SET = new int[]{16842919};
    /**
     * Single-slot array that passes one attribute id to obtainStyledAttributes; each call
     * overwrites it.
     */
    public static final int[] TEMP_ARRAY = new int[1];
    /**
     * One TypedValue per thread, created lazily in getDisabledThemeAttrColor.
     */
    public static final ThreadLocal<TypedValue> TYPED_VALUE = new ThreadLocal<>();

    public static void checkAppCompatTheme(Context context, View view) {
        TypedArray obtainStyledAttributes = context.obtainStyledAttributes(R.styleable.AppCompatTheme);
        try {
            if (!obtainStyledAttributes.hasValue(R.styleable.AppCompatTheme_windowActionBar)) {
                view.getClass().toString();
            }
        } finally {
            // Recycling in finally releases the TypedArray even if the check throws.
            obtainStyledAttributes.recycle();
        }
    }

    public static int getDisabledThemeAttrColor(int i, Context context) {
        ColorStateList themeAttrColorStateList = getThemeAttrColorStateList(i, context);
        // A missing or non-stateful color list falls back to alpha scaling of the plain color.
        if (themeAttrColorStateList == null || !themeAttrColorStateList.isStateful()) {
            ThreadLocal<TypedValue> threadLocal = TYPED_VALUE;
            TypedValue typedValue = threadLocal.get();
            if (typedValue == null) {
                typedValue = new TypedValue();
                threadLocal.set(typedValue);
            }
            context.getTheme().resolveAttribute(16842803, typedValue, true);
            float f = typedValue.getFloat();
            i = getThemeAttrColor(i, context);
            // The alpha is multiplied by the float and rounded: alpha 255 with 0.5 gives 127.5,
            // which rounds to 128.
            return ColorHelper.setAlphaComponent(i, Math.round(((float) Color.alpha(i)) * f));
        }
        // A stateful list supplies its disabled-state color, falling back to its default color.
        return themeAttrColorStateList.getColorForState(DISABLED_STATE_SET, themeAttrColorStateList.getDefaultColor());
    }

    public static int getThemeAttrColor(int i, Context context) {
        TEMP_ARRAY[0] = i;
        TintTypedArray obtainStyledAttributes = TintTypedArray.obtainStyledAttributes(context, null, TEMP_ARRAY);
        try {
            // A missing attribute yields color 0.
            return obtainStyledAttributes.wrapped.getColor(0, 0);
        } finally {
            obtainStyledAttributes.recycle();
        }
    }

    public static ColorStateList getThemeAttrColorStateList(int i, Context context) {
        TEMP_ARRAY[0] = i;
        TintTypedArray obtainStyledAttributes = TintTypedArray.obtainStyledAttributes(context, null, TEMP_ARRAY);
        try {
            // May return null, which getDisabledThemeAttrColor handles.
            return obtainStyledAttributes.getColorStateList(0);
        } finally {
            obtainStyledAttributes.recycle();
        }
    }
}
