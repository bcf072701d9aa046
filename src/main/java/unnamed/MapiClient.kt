/*
 * Builds one MapiService at construction time. It makes a wu3 client carrying the shared endpoint
 * protection, then a cu4 builder given that client, a fixed base URL and is3 and ja2 factories.
 * The builder's c() result creates the service.
 */
package unnamed

import com.syralor.network.BackendUrl
import com.google.gson.Gson
import com.syralor.components.network.data.UserAgentBuilder

class MapiClient(val userAgentBuilder: UserAgentBuilder) {
    val mapiService: MapiService

    /**
     * A separate instance from the Gson handed to ja2.
     */
    val gson = Gson()

    init {
        val httpClient = wu3.a().apply {
            this.a(EndpointProtectionHolder.endpointProtection)
        }

        val retrofit = cu4.b().apply {
            this.a = wu3(httpClient)
            this.b(BackendUrl.of("https://mapi.carhire.example/"))
            val factories = this.c
            factories.add(is3())
            factories.add(ja2(Gson()))
        }.c()

        mapiService = retrofit.b(MapiService::class.java)
    }
}
