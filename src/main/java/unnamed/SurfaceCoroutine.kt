/*
 * A suspend lambda on InputScope that does nothing and returns at once.
 */
package unnamed

internal val drawSurfaceCoroutine: suspend InputScope.() -> Unit = {}
