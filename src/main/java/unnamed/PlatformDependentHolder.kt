/*
 * Holds one FqName for kotlin.internal.PlatformDependent, built once with the object.
 */
package unnamed

import kotlin.reflect.jvm.internal.impl.name.FqName

object PlatformDependentHolder {
    val platformDependent: FqName = FqName("kotlin.internal.PlatformDependent")
}
