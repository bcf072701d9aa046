package unnamed

/**
 * The outcome of the who's-driving check (WatchdogRQ) made before an amend is confirmed: the amend
 * summary continues on Passed and Skipped, and asks for the driver's birth details on
 * NeedsWatchdog.
 */
sealed class AmendCheckResult

/** Code "1": the driver passed the check. */
object AmendCheckPassed : AmendCheckResult()

/** Any other code: the check was not made; the driver counts as not sanction-screened. */
object AmendCheckSkipped : AmendCheckResult()

/** Code "2": the driver's country and date of birth are needed (WatchdogActivity). */
object AmendCheckNeedsWatchdog : AmendCheckResult()
