/*
 * A Retrofit endpoint that POSTs an EventsRequest body to /api/v1/events; the Response carries no
 * body.
 */
package unnamed

import com.syralor.components.entities.events.request.EventsRequest
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.POST

internal interface EventsApi
{
    @POST("/api/v1/events")
	suspend fun postEvents(@Body request: EventsRequest): Response<Unit>
}
