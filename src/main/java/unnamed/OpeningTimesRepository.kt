package unnamed

import com.syralor.handset.openingtimes.model.AppLocationOpeningTimesRS
import io.reactivex.Single
import java.util.Calendar

/** The opening hours of a rental location around the requested dates. */
interface OpeningTimesRepository {
    fun getOpeningTimes(locationId: Int, from: Calendar, to: Calendar, addCrmDetails: Boolean): Single<SealedHolder<AppLocationOpeningTimesRS>>
}
