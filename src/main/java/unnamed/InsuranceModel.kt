package unnamed

/**
 * The texts of a protection extra as the car's protection cell shows them.
 */
interface InsuranceModel {
    /** The title once the excess is covered. */
    val coveredTitle: String

    /** The title while the excess is not covered: the protection's name. */
    val uncoveredTitle: String

    /** What the protection covers. */
    val description: String

    /** Why to take it, under the offer's title. */
    val explanation: String
    val quoteWithProtectionText: String
    val bookWithProtectionText: String
    val addProtectionText: String

    /** The excess wording when the car's own supplier holds the excess. */
    fun getSupplierExcessText(supplierName: String?): String

    /** The excess wording for the app's own packages (best price, recommended). */
    val syralorExcessText: String
    val secondBulletText: String
}
