/*
 * Declares a handler whose single action runs with a coroutine launcher.
 */
package unnamed

interface ActionHandler: BaseHandler {
    fun handle(launcher: CoroutineLauncher)
}
