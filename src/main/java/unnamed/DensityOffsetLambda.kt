/*
 * Ignores the density and returns a new PointOffset built from the packed value of the provider,
 * which is called on each invoke.
 */
package unnamed

class DensityOffsetLambda(val offsetProvider: Transform2<PointOffset>) : Lambda2(1), Transform<PixelDensity, PointOffset> {
    override fun invoke(density: PixelDensity): PointOffset {
        return PointOffset(offsetProvider.invoke().packedValue)
    }
}
