package unnamed

class ThreeDsViewModelFactory(dependencies: ThreeDsDependencyContainer, private val userActionLogger: UserActionLogger) : ModelProviders.Factory {

    private val dependencies: ThreeDsDependencies = dependencies

    /**
     * Always returns a ThreeDsViewModel whatever modelClass is asked for, and the cast is
     * unchecked.
     */
    override fun <T : ScreenModel> create(modelClass: Class<T>): T {
        @Suppress("UNCHECKED_CAST")
        return ThreeDsViewModel(dependencies, userActionLogger) as T
    }
}
