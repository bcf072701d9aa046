/*
 * Picks one dynamic color out of a DynamicScheme by a fixed index, so a single class can serve as
 * a java.util.function.Function for many colors. The index is set once at construction. Each apply
 * call dispatches on it to a static MaterialDynamicColors method with the scheme. Indices 0 to 28
 * each have their own method, and any other value, negative or above 28, uses the default branch.
 */
package unnamed;

import com.google.android.material.color.utilities.DynamicScheme;
import com.google.android.material.color.utilities.MaterialDynamicColors;

import java.util.function.Function;

public final class SchemeColorFunction implements Function {
    // Selects which dynamic color is taken from the scheme
    public final int colorIndex;

    /**
     * The index is not checked here; an out-of-range value is accepted and selects the default
     * branch at apply time.
     */
    public SchemeColorFunction(int colorIndex) {
        this.colorIndex = colorIndex;
    }

    /**
     * The raw Function type makes apply take and return Object. The argument must be a
     * DynamicScheme, or the cast throws ClassCastException.
     */
    @Override // java.util.function.Function
    public final Object apply(Object obj) {
        // For example, an instance built with 5 calls g0 on every scheme, and one built with 40
        // falls through to l0.
        switch (this.colorIndex) {
            case 0:
                // Each case passes the scheme straight to its method and returns that result
                // unchanged.
                return MaterialDynamicColors.n1((DynamicScheme) obj);
            case 1:
                return MaterialDynamicColors.c1((DynamicScheme) obj);
            case 2:
                return MaterialDynamicColors.w0((DynamicScheme) obj);
            case 3:
                return MaterialDynamicColors.K((DynamicScheme) obj);
            case 4:
                return MaterialDynamicColors.b0((DynamicScheme) obj);
            case 5:
                return MaterialDynamicColors.g0((DynamicScheme) obj);
            case 6:
                return MaterialDynamicColors.k1((DynamicScheme) obj);
            case 7:
                return MaterialDynamicColors.d0((DynamicScheme) obj);
            case 8:
                return MaterialDynamicColors.u0((DynamicScheme) obj);
            case 9:
                return MaterialDynamicColors.q0((DynamicScheme) obj);
            case 10:
                return MaterialDynamicColors.J0((DynamicScheme) obj);
            case 11:
                return MaterialDynamicColors.x1((DynamicScheme) obj);
            case 12:
                return MaterialDynamicColors.O1((DynamicScheme) obj);
            case 13:
                return MaterialDynamicColors.G0((DynamicScheme) obj);
            case 14:
                return MaterialDynamicColors.s1((DynamicScheme) obj);
            case 15:
                return MaterialDynamicColors.v((DynamicScheme) obj);
            case 16:
                return MaterialDynamicColors.m0((DynamicScheme) obj);
            case 17:
                return MaterialDynamicColors.Q0((DynamicScheme) obj);
            case 18:
                return MaterialDynamicColors.t((DynamicScheme) obj);
            case 19:
                return MaterialDynamicColors.a0((DynamicScheme) obj);
            case 20:
                return MaterialDynamicColors.d1((DynamicScheme) obj);
            case 21:
                return MaterialDynamicColors.F1((DynamicScheme) obj);
            case 22:
                return MaterialDynamicColors.M((DynamicScheme) obj);
            case 23:
                return MaterialDynamicColors.K0((DynamicScheme) obj);
            case 24:
                return MaterialDynamicColors.L0((DynamicScheme) obj);
            case 25:
                return MaterialDynamicColors.p1((DynamicScheme) obj);
            case 26:
                return MaterialDynamicColors.O0((DynamicScheme) obj);
            case 27:
                return MaterialDynamicColors.H1((DynamicScheme) obj);
            case 28:
                return MaterialDynamicColors.b((DynamicScheme) obj);
            default:
                return MaterialDynamicColors.l0((DynamicScheme) obj);
        }
    }
}
