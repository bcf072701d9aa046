package unnamed

import com.syralor.handset.model.response.TripSummary

/** The search form's trips card: shown while there are upcoming trips, with those trips. */
data class ViewState(val visible: Boolean, val trips: MutableList<TripSummary>)
