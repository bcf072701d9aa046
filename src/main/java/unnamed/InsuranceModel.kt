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
}
