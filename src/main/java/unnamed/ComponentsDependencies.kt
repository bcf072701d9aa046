package unnamed

import android.util.Log
import com.syralor.network.BackendUrl
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * What the components' screens need from the app: the backend-for-frontend APIs and the user
 * action logger. The APIs go to the BFF host, or where the syralor.backend setting points.
 */
open class ComponentsDependencies {

    private fun bff(): Retrofit = Retrofit.Builder()
        .baseUrl(BackendUrl.of(BFF_URL))
        .addConverterFactory(GsonConverterFactory.create())
        .build()

    open fun locationApi(): LocationAutocompleteApi = bff().create(LocationAutocompleteApi::class.java)

    /** Analytics stand-in: user actions go to the Android log. */
    open fun userActionLogger(): UserActionLogger = object : UserActionLogger {
        override fun log(event: com.syralor.components.entities.events.request.UserActionEvent) {
            Log.i("UserAction", event.parameters.toString())
        }
    }

    companion object {
        const val BFF_URL = "https://bff.carhire.example/"
    }
}
