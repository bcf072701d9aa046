package unnamed

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import retrofit2.Retrofit

/** The app component's services under the names the screens ask for them. */
class ServiceProvider(private val component: AppComponent) {
    /** The app's database, where recent locations and the last configuration are kept. */
    fun provideRecentLocationService(): DataStore<Preferences> = component.database()

    /** The BFF client. */
    fun provideMessageHandler(): Retrofit = component.retrofitBffClient()
}
