package unnamed

import org.joda.time.DateTime

/** A pick-up or drop-off time of a recent search. */
typealias SearchDates = DateTime
