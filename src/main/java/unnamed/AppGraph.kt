package unnamed

import android.content.Context
import com.syralor.handset.model.response.OpeningTime
import com.syralor.handset.openingtimes.model.AppLocationOpeningTimesRS
import io.reactivex.Observable
import org.json.JSONObject
import java.util.Calendar

/**
 * What the supplier tab reads from the app's graph: its feature flags (the A/B experiments) and the
 * opening-times source of variant B.
 */
class AppGraph(private val context: Context) {
    val featureFlags: FeatureFlags
        get() = FeatureFlags(AppComponent.get(context).experimentsModule().experiments)

    val openingTimesRepository: OpeningTimesSource
        get() = OpeningTimesSource(DefaultOpeningTimesRepository(context))

    class FeatureFlags(experiments: ExperimentsProvider) {
        @JvmField
        val flags = Flags(experiments)
    }

    class Flags(private val experiments: ExperimentsProvider) {
        /** The supplier tab's opening times in the variant-B cell ("openingTimesVarB" experiment on). */
        fun isOpeningTimesVariantB(): Boolean = experiments.isEnabled("openingTimesVarB")
    }

    /** A location's opening days as OpeningTime rows, from the opening-times repository's answer. */
    class OpeningTimesSource(private val repository: OpeningTimesRepository) {
        fun getOpeningTimes(locationId: Int, from: Calendar, to: Calendar, addCrmDetails: Boolean): Observable<List<OpeningTime>> =
            repository.getOpeningTimes(locationId, from, to, addCrmDetails).toObservable().map { holder ->
                val times = ((holder as? SuccessResponse<*>)?.data as? AppLocationOpeningTimesRS)?.accessTimes.orEmpty()
                times.map { it.toOpeningTime() }
            }
    }
}

/**
 * The day as the older OpeningTime row: weekDay runs Monday 0 to Sunday 6, OpeningTime's day is a
 * Calendar day (Sunday 1 to Saturday 7); only the first hours range counts, "00:00:00-23:59:59" is
 * open all day and no range is closed all day.
 */
fun AccessTime.toOpeningTime(): OpeningTime {
    val hours = openingHours.firstOrNull()
    return OpeningTime(
        JSONObject()
            .put("WeekDay", (weekDay + 1) % 7 + 1)
            .put("OpenAllDay", hours == "00:00:00-23:59:59")
            .put("ClosedAllDay", hours == null)
            .put("OpensAt", hours?.substring(0, 5) ?: "")
            .put("ClosesAt", hours?.substring(9, 14) ?: "")
    )
}

/** The row as an AccessTime (the inverse of [toOpeningTime]). */
fun OpeningTime.toAccessTime(): AccessTime {
    val hours = when {
        ismClosedAllDay() -> emptyList()
        ismOpenAllDay() -> listOf("00:00:00-23:59:59")
        else -> listOf(String.format("%02d:%02d:00-%02d:%02d:00", getmOpensAtHours(), getmOpensAtMinutes(), getmClosesAtHours(), getmClosesAtMinutes()))
    }
    return AccessTime((getmDay() + 5) % 7, hours, emptyList())
}
