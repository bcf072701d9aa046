package unnamed

import kotlin.reflect.jvm.internal.impl.name.FqName as QualifiedName

object PlatformDependentHolder {
    /**
     * Fully qualified annotation name, kept as one shared instance.
     */
    val platformDependent: QualifiedName = QualifiedName("kotlin.internal.PlatformDependent")
}
