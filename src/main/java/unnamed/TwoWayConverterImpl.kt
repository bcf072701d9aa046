/*
 * Holds the two conversion lambdas as given, mapping values to and from animation vectors.
 */
package unnamed

import androidx.compose.animation.core.AnimationVector

internal class TwoWayConverterImpl<T, V : AnimationVector>(
    override val convertToVector: (T) -> V,
    override val convertFromVector: (V) -> T
) : TwoWayConverter<T, V>
