package unnamed

import com.syralor.components.entities.events.request.EventsRequest
import retrofit2.Response as dt4
import retrofit2.http.Body as tx
import retrofit2.http.POST as qz3

internal interface EventsApi
{
    // Sends the request to /api/v1/events; the response type carries only Unit.
    @qz3("/api/v1/events")
	suspend fun postEvents(@tx request: EventsRequest): dt4<Unit>
}
