package unnamed

import java.util.concurrent.ConcurrentHashMap

/**
 * The app's object graphs by type, for code that has no context at hand (an activity's field
 * initializers). AppComponent registers itself here when the app first makes it.
 */
class ServiceLocator private constructor() {
    val components = ConcurrentHashMap<Class<*>, Any>()

    fun register(component: Any) {
        components[component.javaClass] = component
    }

    inline fun <reified T : Any> get(): T =
        checkNotNull(components[T::class.java] as T?) { "${T::class.java.simpleName} is not registered" }

    companion object {
        @JvmField
        val instance = ServiceLocator()

        val serviceProvider: ServiceProvider
            get() = ServiceProvider(instance.get())
    }
}
