package unnamed

/**
 * The labels and analytics event names of the cover policy screen, for Full Protection and for
 * other covers.
 */
interface ProtectionStringProvider {
    fun getBookWithExtraCoverLabel(): String
    fun getAddExtraCoverLabel(): String
    fun getRemoveExtraCoverLabel(): String
    fun getBookWithoutExtraCoverLabel(): String
    fun getProtectExcessLabel(): String
    fun getDerCheaperLabel(): String
    fun getRentalCoverWorthLabel(excess: String?): String
    fun getFullProtectionTitle(): String
    fun getRemoveProtectionLabel(): String
    fun getBookWithStandardCoverageLabel(): String
    fun getBookWithFullProtectionLabel(): String
    fun getAddFullProtectionLabel(): String
    fun getAddProtectionEvent(): String
    fun getRemoveProtectionEvent(): String
    fun getFullProtectionBookingEvent(): String
    fun getStandardCoverBookingEvent(): String
}
