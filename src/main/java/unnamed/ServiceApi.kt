/*
 * Builds the HTTP client and endpoint interface once, when the object is first used, and sends
 * JSON strings to service/ServiceRequest.do through them. Debug and stage builds add
 * HttpInterceptorImpl and a one-minute setting, while endpointProtection is added in every build.
 */
package unnamed

import com.syralor.network.BackendUrl
import com.google.gson.Gson
import java.util.concurrent.TimeUnit

object ServiceApi {
    private val apiService: ServiceEndpoint
    private val jsonMediaType = ag3.a.b("application/json")

    init {
        val clientBuilder = wu3.a()
        if (CredentialStore.buildType == BuildType.DEBUG || CredentialStore.buildType == BuildType.STAGE) {
            clientBuilder.a(HttpInterceptorImpl())
            clientBuilder.b(1L, TimeUnit.MINUTES)
        }
        clientBuilder.a(endpointProtection)

        val retrofitBuilder = cu4.b()
        retrofitBuilder.b(BackendUrl.of("https://mapi.service.example/"))
        retrofitBuilder.a(lx4())
        retrofitBuilder.c.add(ja2(Gson()))
        retrofitBuilder.a = wu3(clientBuilder)

        apiService = retrofitBuilder.c().b(ServiceEndpoint::class.java)
    }

    fun sendServiceRequest(jsonData: String): vg5<Any> {
        // jsonData is sent as it is, with the application/json media type, and nothing parses it
        // here.
        return apiService
                .postRequest("service/ServiceRequest.do", sq4.a.a(jsonData, jsonMediaType))
                .e(a15.b)
                .a(cg.a())
    }
}
