/*
 * Holds one shared NamedSymbol, exposed to Java callers as a static field.
 */
package unnamed

object ConditionConstants {
    @JvmField
    val conditionFalse = NamedSymbol("CONDITION_FALSE", 4)
}
