package unnamed

/**
 * How a BFF call is repeated when it fails on the network or with a server error (5xx): up to
 * maxAttempts tries, waiting initialDelayMillis after the first failure and factor times longer
 * after each next one, at most maxDelayMillis. Callers pass null for a single try.
 */
class BFFBaseUrl(
    val maxAttempts: Int,
    val initialDelayMillis: Long,
    val maxDelayMillis: Long,
    val factor: Double,
) {
    companion object {
        /** The schedule of the /api/v1 calls made with a retry. */
        @JvmField
        val API = BFFBaseUrl(3, 200L, 1000L, 2.0)

        /** The schedule of the first-run calls (onboarding, privacy notice, feedback). */
        @JvmField
        val ONBOARDING = BFFBaseUrl(5, 200L, 2000L, 2.0)
    }
}
