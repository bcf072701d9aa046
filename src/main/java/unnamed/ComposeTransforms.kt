/*
 * Exposes the converter-pair factory through one static field.
 */
package unnamed

internal object ComposeTransforms {
    @JvmField
    val transform = ColorTransformFactory
}
