/*
 * Adds x and y to the inspection info, each wrapped as a DimensionValue under its own name.
 */
package unnamed

class OffsetModifier(
	val x: Float,
	val y: Float,
) : LambdaBase(1), Function1<InspectionInfo, Unit> {
	override fun invoke(info: InspectionInfo): Unit {
        info.properties.record(DimensionValue(x), "x")
        info.properties.record(DimensionValue(y), "y")
    }
}
