/*
 * Undoes a component-callbacks registration on the application context when the effect is
 * disposed.
 */
package unnamed

import android.content.Context

class ComponentCallbacksDisposable(
    val context: Context,
    val callbacks: ResourceCacheCallbacks): EffectDisposable {

    override fun dispose() {
        // Unregistering goes through applicationContext, so it matches a registration made on the
        // application context and does not depend on the lifetime of the given context.
        context.applicationContext.unregisterComponentCallbacks(callbacks)
    }

}
