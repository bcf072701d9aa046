/*
 * Maps a DynamicScheme to a value taken from a MaterialDynamicColors instance. The index fixed at
 * construction chooses which accessor apply calls, so one class stands in for many single-purpose
 * functions. The colors instance and index are set once and never changed, so each instance always
 * applies the same accessor.
 */
package unnamed;

import com.google.android.material.color.utilities.DynamicScheme;
import com.google.android.material.color.utilities.MaterialDynamicColors;

import java.util.function.Function;

public final class DynamicColorFunction implements Function {
    /**
     * Values 0 to 26 pick explicit branches in apply; any other value, negatives included, falls
     * to the default.
     */
    public final int index;
    public final MaterialDynamicColors materialColors;

    public DynamicColorFunction(MaterialDynamicColors materialColors, int index) {
        this.index = index;
        this.materialColors = materialColors;
    }

    @Override
    public final Object apply(Object obj) {
        MaterialDynamicColors materialDynamicColors = materialColors;
        // The argument must be a DynamicScheme, otherwise this cast throws ClassCastException.
        DynamicScheme ds = (DynamicScheme) obj;
        // Indexes 2, 5, 15, 16, 21 through 25 and the default all call highestSurface; every other
        // index calls a static helper given the colors instance and the scheme.
        switch(index) {
            case 0:
                return MaterialDynamicColors.h(materialDynamicColors, ds);
            case 1:
                return MaterialDynamicColors.S(materialDynamicColors, ds);
            case 2:
                // highestSurface is the only instance method used here; the rest are static
                // helpers.
                return materialDynamicColors.highestSurface(ds);
            case 3:
                return MaterialDynamicColors.E1(materialDynamicColors, ds);
            case 4:
                return MaterialDynamicColors.u(materialDynamicColors, ds);
            case 5:
                return materialDynamicColors.highestSurface(ds);
            case 6:
                return MaterialDynamicColors.x(materialDynamicColors, ds);
            case 7:
                return MaterialDynamicColors.e1(materialDynamicColors, ds);
            case 8:
                return MaterialDynamicColors.q1(materialDynamicColors, ds);
            case 9:
                return MaterialDynamicColors.v1(materialDynamicColors, ds);
            case 10:
                return MaterialDynamicColors.f1(materialDynamicColors, ds);
            case 11:
                return MaterialDynamicColors.s0(materialDynamicColors, ds);
            case 12:
                return MaterialDynamicColors.a(materialDynamicColors, ds);
            case 13:
                return MaterialDynamicColors.f(materialDynamicColors, ds);
            case 14:
                return MaterialDynamicColors.y0(materialDynamicColors, ds);
            case 15:
                return materialDynamicColors.highestSurface(ds);
            case 16:
                return materialDynamicColors.highestSurface(ds);
            case 17:
                return MaterialDynamicColors.Q1(materialDynamicColors, ds);
            case 18:
                return MaterialDynamicColors.i0(materialDynamicColors, ds);
            case 19:
                return MaterialDynamicColors.m(materialDynamicColors, ds);
            case 20:
                return MaterialDynamicColors.B0(materialDynamicColors, ds);
            case 21:
                return materialDynamicColors.highestSurface(ds);
            case 22:
                return materialDynamicColors.highestSurface(ds);
            case 23:
                return materialDynamicColors.highestSurface(ds);
            case 24:
                return materialDynamicColors.highestSurface(ds);
            case 25:
                return materialDynamicColors.highestSurface(ds);
            case 26:
                return MaterialDynamicColors.H0(materialDynamicColors, ds);
            default:
                return materialDynamicColors.highestSurface(ds);
        }
    }
}
