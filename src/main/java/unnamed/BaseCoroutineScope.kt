/*
 * Abstract CoroutineScope base; each subclass must supply the coroutineContext property itself.
 */
package unnamed

import kotlinx.coroutines.CoroutineScope

abstract class BaseCoroutineScope : CoroutineScope
