/*
 * Adapts a DisposeCallback to DisposeHandle, running its onDispose action when disposed.
 */
package unnamed

class CallbackDisposable(val callback: DisposeCallback) : DisposeHandle {
    override fun dispose() {
        callback.onDispose.invoke()
    }
}
