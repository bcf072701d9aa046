/*
 * Keeps a resources cache in step with configuration changes, and clears it entirely whenever the
 * system reports low memory or asks to trim memory.
 */
package unnamed

import android.content.ComponentCallbacks2
import android.content.res.Configuration

class ResourceCacheCallbacks(private val configuration: Configuration, private val resourcesCache: ResourcesCache):
    ComponentCallbacks2 {
    override fun onConfigurationChanged(config: Configuration) {
        // updateFrom applies the new values to the stored configuration and returns the changed
        // bits, which decide which cached entries need new resources.
        val delta = configuration.updateFrom(config)
        // Drops entries that were collected or that the changed configuration invalidates.
        val iterator = resourcesCache.cache.entries.iterator()
        while (iterator.hasNext()) {
            val cached = iterator.next().value.get()
            if(cached == null || (Configuration.needNewResources(delta,cached.configuration))){
                iterator.remove()
            }
        }
        configuration.setTo(config)
    }


    override fun onLowMemory() {
        resourcesCache.cache.clear()
    }

    override fun onTrimMemory(i: Int) {
        resourcesCache.cache.clear()
    }
}
