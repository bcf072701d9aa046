package unnamed

import com.syralor.handset.model.other.BookingSessionData

/**
 * Interface representing the core state of a booking session
 */
interface BookingSessionState {

    fun reset()

    fun clear()

    fun getSessionData(): BookingSessionData

    fun getTitle(): String

    fun getReference(): String

    fun getSegments(): List<ResultGroup>

    fun isValid(): Boolean

    fun isEmpty(): Boolean

    fun isEnabled(): Boolean

    fun isEditable(): Boolean

    fun isComplete(): Boolean
}
