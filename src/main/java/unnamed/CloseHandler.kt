/*
 * Callable that launches CloseAction in scope when the store lifecycle predicate accepts Closed,
 * and always returns true.
 */
package unnamed

class CloseHandler(
    val store: StoreState,
    val scope: LaunchScope,
) : () -> Boolean {
    override fun invoke(): Boolean {
        if (store.lifecycle.predicate(LifecycleState.Closed)) {
            CoroutineLauncher.launch(scope, action = CloseAction(store))
        }
        return true
    }
}
