/*
 * Supplies package fragments for qualified names through a per-instance cached loader, built from
 * the storage manager and a PackageFragmentLoader bound to this provider. Fragment-list lookups go
 * through that cache. The emptiness check first peeks at the cache and otherwise builds a fragment
 * straight from the finder's resource stream. The components property is lateinit, so it must be
 * assigned before anything reads it.
 */
package unnamed

public abstract class AbstractPackageFragmentProvider(storageManager: LockingStorage, finder: ClassLoaderResourceFinder, moduleDescriptor: ModuleImpl) : FragmentProvider {
    public lateinit var components: FragmentComponents
    public val storageManager: Storage = storageManager
    public val finder: ResourceFinder = finder
    public val moduleDescriptor: ModuleRef = moduleDescriptor
    public val packagesCache: CachedFunction<QualifiedName, PackageFragment> =
        storageManager.createCachedFunction(PackageFragmentLoader(this))

    public override fun isEmpty(fqName: QualifiedName): Boolean {
        // A non-null entry that is not the COMPUTING marker is a finished result, so invoking the
        // cached function just returns it.
        val cached = (packagesCache as LockingStorage.CachedFunctionImpl<*, *>).cache.get(fqName)
        val fragment: PackageFragment?
        if (cached != null && cached != LockingStorage.State.COMPUTING) {
            fragment = packagesCache.invoke(fqName)
        } else {
            // Not cached yet: look the package up directly without filling the cache
            val provider: AbstractPackageFragmentProvider = this as BuiltInsPackageFragmentProvider
            val stream = provider.finder.findResource(fqName)
            fragment = if (stream != null) {
                BuiltInsFragment.create(fqName, provider.storageManager, provider.moduleDescriptor, stream)
            } else {
                null
            }
        }

        return fragment == null
    }

    public override fun getPackageFragments(fqName: QualifiedName): List<PackageFragment> {
        return listOfNotNull(this.packagesCache.invoke(fqName))
    }

    public override fun addPackageFragments(fqName: QualifiedName, packageFragments: ArrayList<PackageFragment>) {
        addIfNotNull(packageFragments, this.packagesCache.invoke(fqName))
    }

    /**
     * Always empty, whatever the name or filter.
     */
    public override fun getSubPackagesOf(fqName: QualifiedName, nameFilter: (Identifier) -> Boolean): Collection<QualifiedName> {
        return emptySet()
    }
}
