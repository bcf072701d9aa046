/*
 * An annotation argument pairing a name with any value, including null.
 */
package unnamed

internal class ValueWrapper(
    override val value: Any?,
    name: qn3
) : AnnotationArgumentBase(name), ValueArgument {
}
