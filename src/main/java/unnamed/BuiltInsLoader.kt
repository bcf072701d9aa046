/*
 * Declares how a package fragment provider is created from storage, module, factories and filters,
 * and locates a default implementation through java.util.ServiceLoader.
 */
package unnamed

import java.util.ServiceLoader

interface BuiltInsLoader {
    fun createPackageFragmentProvider(
        storageManager: StorageManager,
        module: ModuleDescriptor,
        classDescriptorFactories: Iterable<ClassDescriptorFactory>,
        platformDependentDeclarationFilter: ClassDescriptorFilter,
        additionalClassPartsProvider: AdditionalClassPartsProvider,
        isFallback: Boolean
    ): PackageFragmentProvider

    companion object {
        /**
         * Resolved on first access, taking the first implementation registered for this interface
         * under its class loader; if none is found, access throws IllegalStateException.
         * PUBLICATION mode lets concurrent first readers each run the lookup, but only one result
         * is kept.
         */
        val DEFAULT: BuiltInsLoader by lazy(LazyThreadSafetyMode.PUBLICATION) {
            ServiceLoader.load(
                BuiltInsLoader::class.java,
                BuiltInsLoader::class.java.classLoader
            ).firstOrNull() ?: throw IllegalStateException(
                "No BuiltInsLoader implementation was found. " +
                        "Please ensure that the META-INF/services/ is not stripped from your application and " +
                        "that the Java virtual machine is not running under a security manager"
            )
        }
    }
}
