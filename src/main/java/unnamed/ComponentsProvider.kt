package unnamed

import java.util.concurrent.atomic.AtomicReference

/** Holds the components' dependencies; the app may replace them before a screen opens. */
class ComponentsProvider private constructor() {
    val dependencies = AtomicReference<Any>(ComponentsDependencies())

    companion object {
        @JvmField
        val instance = ComponentsProvider()
    }
}
