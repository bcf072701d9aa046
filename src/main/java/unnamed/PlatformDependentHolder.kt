package unnamed

object PlatformDependentHolder {
    /**
     * Fully qualified annotation name, kept as one shared instance.
     */
    val platformDependent: QualifiedName = QualifiedName("kotlin.internal.PlatformDependent")
}
