/*
 * Disposes by unregistering the holder's launcher, and throws if no launcher has been set yet.
 */
package unnamed

internal class LauncherDisposable(
  private val launcher: LauncherHolder,
) : DisposeResult {
  override fun dispose() {
    launcher.launcher?.unregister()
      ?: error("Launcher has not been initialized")
  }
}
