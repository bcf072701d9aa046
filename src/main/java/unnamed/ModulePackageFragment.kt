/*
 * A package fragment for a module whose view configuration is always CollectionSource.Default.
 */
package unnamed

class ModulePackageFragment(module: ModuleInfo, fqName: x22) : PackageFragmentDescriptorBase(module, fqName) {
    override fun getViewConfiguration(): CollectionSource = CollectionSource.Default
}
