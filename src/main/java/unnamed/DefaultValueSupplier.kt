/*
 * Supplier that reads ExtensionPropOverlap2.defaultValue afresh on each call.
 */
package unnamed

object DefaultValueSupplier : () -> Any? {
    override fun invoke(): Any? = ExtensionPropOverlap2.defaultValue
}
