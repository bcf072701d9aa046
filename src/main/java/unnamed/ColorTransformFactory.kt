/*
 * Builds a converter pair for a conversion space. It pairs a shared forward conversion with a
 * backward conversion created for that space.
 */
package unnamed

import kotlin.jvm.internal.Lambda

internal object ColorTransformFactory : Lambda<Any>(1), (ConversionSpace) -> Any {
    override operator fun invoke(space: ConversionSpace): Any =
        VectorConverterPair(ForwardConversion, BackwardConversion(space))
}
