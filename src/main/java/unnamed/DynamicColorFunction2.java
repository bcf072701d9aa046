/*
 * Maps a DynamicScheme to one dynamic color of a MaterialDynamicColors instance, chosen by a fixed
 * index, so one Function class can stand for many color lookups. apply casts its argument to
 * DynamicScheme and switches on colorIndex, calling either the instance method highestSurface or a
 * static accessor that takes the instance and the scheme. Any index outside 0 to 27 falls to the
 * default accessor y.
 */
package unnamed;

import com.google.android.material.color.utilities.DynamicScheme;
import com.google.android.material.color.utilities.MaterialDynamicColors;

import java.util.function.Function;

public final class DynamicColorFunction2 implements Function {
   // Selects which dynamic color the function resolves for a scheme.
   public final int colorIndex;
   /**
    * Every static accessor gets this instance as its first argument, so each lookup resolves
    * against this set of colors, not a global one.
    */
   public final MaterialDynamicColors dynamicColors;

   public DynamicColorFunction2(MaterialDynamicColors dynamicColors, int colorIndex) {
      this.colorIndex = colorIndex;
      this.dynamicColors = dynamicColors;
   }

   /**
    * The argument must be a DynamicScheme, or the cast throws ClassCastException. The variable is
    * reused to hold the result, which is returned as whatever type the chosen accessor yields.
    */
   @Override
   public final Object apply(Object value) {
      int index = this.colorIndex;
      MaterialDynamicColors colors = this.dynamicColors;
      value = (DynamicScheme)value;
      switch(index) {
      // Indices 0, 4, 7, 9 and 12 through 15 all resolve to highestSurface, so these eight indices
      // give the same result for a given scheme.
      case 0:
         value = colors.highestSurface((DynamicScheme)value);
         return value;
      case 1:
         value = MaterialDynamicColors.o(colors, (DynamicScheme)value);
         return value;
      case 2:
         value = MaterialDynamicColors.Z0(colors, (DynamicScheme)value);
         return value;
      case 3:
         value = MaterialDynamicColors.Q(colors, (DynamicScheme)value);
         return value;
      case 4:
         value = colors.highestSurface((DynamicScheme)value);
         return value;
      case 5:
         value = MaterialDynamicColors.S1(colors, (DynamicScheme)value);
         return value;
      case 6:
         value = MaterialDynamicColors.f0(colors, (DynamicScheme)value);
         return value;
      case 7:
         value = colors.highestSurface((DynamicScheme)value);
         return value;
      case 8:
         value = MaterialDynamicColors.J(colors, (DynamicScheme)value);
         return value;
      case 9:
         value = colors.highestSurface((DynamicScheme)value);
         return value;
      case 10:
         value = MaterialDynamicColors.J1(colors, (DynamicScheme)value);
         return value;
      case 11:
         value = MaterialDynamicColors.A0(colors, (DynamicScheme)value);
         return value;
      case 12:
         value = colors.highestSurface((DynamicScheme)value);
         return value;
      case 13:
         value = colors.highestSurface((DynamicScheme)value);
         return value;
      case 14:
         value = colors.highestSurface((DynamicScheme)value);
         return value;
      case 15:
         value = colors.highestSurface((DynamicScheme)value);
         return value;
      case 16:
         value = MaterialDynamicColors.Z1(colors, (DynamicScheme)value);
         return value;
      case 17:
         value = MaterialDynamicColors.C(colors, (DynamicScheme)value);
         return value;
      case 18:
         value = MaterialDynamicColors.A1(colors, (DynamicScheme)value);
         return value;
      case 19:
         value = MaterialDynamicColors.L1(colors, (DynamicScheme)value);
         return value;
      case 20:
         value = MaterialDynamicColors.g1(colors, (DynamicScheme)value);
         return value;
      case 21:
         value = MaterialDynamicColors.K1(colors, (DynamicScheme)value);
         return value;
      case 22:
         value = MaterialDynamicColors.V0(colors, (DynamicScheme)value);
         return value;
      case 23:
         value = MaterialDynamicColors.D(colors, (DynamicScheme)value);
         return value;
      case 24:
         value = MaterialDynamicColors.B(colors, (DynamicScheme)value);
         return value;
      case 25:
         value = MaterialDynamicColors.o0(colors, (DynamicScheme)value);
         return value;
      case 26:
         value = MaterialDynamicColors.X1(colors, (DynamicScheme)value);
         return value;
      case 27:
         value = MaterialDynamicColors.m1(colors, (DynamicScheme)value);
         return value;
      // Reached for 28 and above and for negative indices alike, so an out-of-range index silently
      // yields the y color instead of failing.
      default:
         value = MaterialDynamicColors.y(colors, (DynamicScheme)value);
         return value;
      }
   }
}
