package unnamed

/** The opening-times formatter the supplier tab hands its presenter (seed as the call gives it). */
class OpeningTimesFormatter(val seed: Int)
