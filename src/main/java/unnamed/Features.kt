package unnamed

/** The app's feature switches, each on while its A/B experiment is on. */
class Features(experiments: ExperimentsProvider) {
    /** The car details screen's book button for pay-on-site packages ("book_now_pos") in place of the legacy one. */
    @JvmField
    val toggle = FeatureToggle("bookNowPos", experiments)

    /** The extras screen's continue button that leads straight on to the driver details. */
    @JvmField
    val continueToDetails = FeatureToggle("continueToDetails", experiments)

    /** The flight number step shows its book button in view instead of the usual one (FlightNumberFragment). */
    @JvmField
    val flags = FeatureToggle("flightBookNowVisible", experiments)

    /** The protection offer (ExtrasProtectionView) in its second layout. */
    @JvmField
    val extrasLayout = FeatureToggle("extrasLayout", experiments)

    /** The additional driver's summary offers its delete menu action. */
    @JvmField
    val contextMenu = FeatureToggle("contextMenu", experiments)
}

/** One feature switch: on while the experiment of its name is on. */
class FeatureToggle(private val name: String, private val experiments: ExperimentsProvider) {
    fun isEnabled(): Boolean = experiments.isEnabled(name)
}
