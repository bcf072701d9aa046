/*
 * A function with no arguments that always returns DefaultValues.DEFAULT.
 */
package unnamed

internal object DefaultSupplier : LambdaBase(0), () -> Any? {
	override fun invoke(): Any? = DefaultValues.DEFAULT
}
