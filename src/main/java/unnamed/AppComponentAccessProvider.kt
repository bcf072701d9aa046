package unnamed

/**
 * The app's object graph for code with no context at hand: the AppComponent the application made
 * (it registers itself with ServiceLocator).
 */
class AppComponentAccessProvider private constructor() {

    fun get(): AppComponent = ServiceLocator.instance.get()

    companion object {
        @JvmField
        val instance = AppComponentAccessProvider()
    }
}
