/*
 * Defers building the wrapped Scope until delegate() needs it, reading it through the storage
 * manager's lazy value; a ScopeAdapter returned by the provider is unwrapped first.
 */
package unnamed

class LazyDescriptorHolder(
    storageManager: StorageManager,
    scopeProvider: () -> Scope
) : ScopeAdapter() {

    private val lazyValue: LazyValue<Scope> = storageManager.createLazyValue(LazyDescriptorInitializer(scopeProvider))

    override fun delegate(): Scope {
        return lazyValue.invoke()
    }

    private class LazyDescriptorInitializer(
        private val value: () -> Scope
    ) : () -> Scope {
        override fun invoke(): Scope {
            val scope = value.invoke()
            return if (scope is ScopeAdapter) scope.unwrapped() else scope
        }
    }
}
