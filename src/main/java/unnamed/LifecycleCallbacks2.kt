/*
 * Holds six optional lifecycle callbacks taking Any?, all null by default; DEFAULT is the instance
 * with none set.
 */
package unnamed

internal data class LifecycleCallbacks2(
    val onCreate: ((Any?) -> Unit)? = null,
    val onStart: ((Any?) -> Unit)? = null,
    val onResume: ((Any?) -> Unit)? = null,
    val onPause: ((Any?) -> Unit)? = null,
    val onStop: ((Any?) -> Unit)? = null,
    val onDestroy: ((Any?) -> Unit)? = null
) {
    companion object {
        val DEFAULT = LifecycleCallbacks2()
    }
}
