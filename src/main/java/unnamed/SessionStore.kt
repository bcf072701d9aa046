package unnamed

import java.io.Serializable

/**
 * The headers a web page of the funnel is opened with: the session's meta headers (visitor,
 * experiment, device) as the BFF client sends them.
 */
class SessionStore(private val client: ApiService) : SerializableFactory {
    override suspend fun create(): Serializable {
        val headers = (client as RetrofitBFFClient).provider.headerProvider
        return hashMapOf(
            "X-Meta-Visitor" to headers.buildMetaVisitorHeader(),
            "X-Meta-Experiment" to headers.buildMetaExperimentHeader(),
            "X-Meta-Device" to headers.buildMetaDeviceHeader()
        )
    }
}
