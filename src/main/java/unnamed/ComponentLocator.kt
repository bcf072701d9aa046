package unnamed

/**
 * Locates the app's components from views that have no activity graph at hand. The logging
 * component hands out the components' user action logger (ComponentsProvider).
 */
class ComponentLocator private constructor() {
    val appComponent = AppComponents()

    class AppComponents {
        fun logging(): Any = object : LoggingComponent {
            override fun userActionLoggerHolder(): UserActionLogger =
                (ComponentsProvider.instance.dependencies.get() as ComponentsDependencies).userActionLogger()
        }
    }

    companion object {
        @JvmField
        val instance = ComponentLocator()
    }
}
