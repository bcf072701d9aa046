package unnamed

import com.syralor.handset.model.other.BookingSessionData

/**
 * Interface representing the core state of a booking session
 */
interface BookingSessionState {

    fun reset()

    fun clear()

    fun getSessionData(): BookingSessionData

    fun title(): String

    val reference: String?

    fun getSegments(): List<ResultGroup>

    fun isValid(): Boolean

    fun segmentCount(): Boolean

    val isEnabled: Boolean

    val isEditable: Boolean

    fun getKey(): Boolean
}
