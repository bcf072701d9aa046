package unnamed

import android.content.Context

/**
 * The app's object graph: one instance per process, made on first use from the application
 * context.
 */
class AppComponent private constructor(context: Context) {

    private val preferencesManager = PreferencesManager(context)
    private val userManager = UserManager(context)
    private val helloModule = HelloModule(context)
    private val experimentsModule = ExperimentsModule(context)
    private val countriesModule = CountriesModule(context)

    fun preferencesManager(): PreferencesManager = preferencesManager

    fun userManager(): UserManager = userManager

    fun helloModule(): HelloModule = helloModule

    fun experimentsModule(): ExperimentsModule = experimentsModule

    fun countriesModule(): CountriesModule = countriesModule

    companion object {
        @Volatile
        private var instance: AppComponent? = null

        @JvmStatic
        fun get(context: Context): AppComponent =
            instance ?: synchronized(this) {
                instance ?: AppComponent(context.applicationContext).also { instance = it }
            }
    }
}
