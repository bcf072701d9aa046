/*
 * Wraps one of two colour calls as a java.util.Function, chosen by type. When type is 0,
 * DynamicColor.b gets target as a TonalPalette and arg as a DynamicScheme. Any other type passes
 * target and arg, as TemperatureCache and Hct, to TemperatureCache.a. A wrong runtime type for
 * either value throws ClassCastException.
 */
package unnamed;

import com.google.android.material.color.utilities.DynamicColor;
import com.google.android.material.color.utilities.DynamicScheme;
import com.google.android.material.color.utilities.Hct;
import com.google.android.material.color.utilities.TemperatureCache;
import com.google.android.material.color.utilities.TonalPalette;

import java.util.function.Function;

public final class ColorFunctionAdapter implements Function {
    public final int type;
    public final Object target;

    public ColorFunctionAdapter(int type, Object target) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final Object apply(Object arg) {
        int type = this.type;
        Object target = this.target;
        switch (type) {
            case 0:
                return DynamicColor.b((TonalPalette) target, (DynamicScheme) arg);
            default:
                return TemperatureCache.a((TemperatureCache) target, (Hct) arg);
        }
    }
}
