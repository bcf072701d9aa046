/*
 * Holds one shared NamedConstant, created once and exposed as a static JVM field.
 */
package unnamed

object KotlinTypeRefinerHolder {

    @JvmField
    val kotlinTypeRefiner =
        NamedConstant("KotlinTypeRefiner", 3)
}
