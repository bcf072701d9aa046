/*
 * A classifier descriptor that also exposes its upper bounds and name.
 */
package unnamed

import kotlin.reflect.jvm.internal.impl.descriptors.ClassifierDescriptor

interface TypeParameter: ClassifierDescriptor {
    val upperBounds: List<TypeDescriptor>
    val name: String
}
