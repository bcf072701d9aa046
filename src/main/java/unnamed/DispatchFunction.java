/*
 * Picks one of two conversions by the kind code: kind 0 turns a StringJoiner into its joined
 * string, and any other kind passes a DynamicScheme to MaterialDynamicColors.T0.
 */
package unnamed;

import com.google.android.material.color.utilities.DynamicScheme;
import com.google.android.material.color.utilities.MaterialDynamicColors;

import java.util.StringJoiner;
import java.util.function.Function;

public final class DispatchFunction implements Function {

	public final int kind;

	public DispatchFunction(int i) {
		this.kind = i;
	}

	@Override
	public final Object apply(Object obj) {
		switch (kind) {
			case 0:
				return ((StringJoiner) obj).toString();
			default:
				return MaterialDynamicColors.T0((DynamicScheme) obj);
		}
	}
}
