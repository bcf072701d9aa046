/*
 * Ignores the requested class and extras and returns a new SimpleViewModel each time, cast to T.
 */
package unnamed

class ViewModelProviderFactory : ModelProvider.ViewModelFactory {
    override fun <T : ViewModelBase> create(
        modelClass: Class<T>,
        extras: CreationArgs
    ): T {
        return SimpleViewModel() as T
    }
}
