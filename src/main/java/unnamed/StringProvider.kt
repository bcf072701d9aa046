package unnamed

/** Texts a screen takes from the app's resources (StringResourceProvider reads them). */
interface StringProvider {
    fun getAboutText(): String

    fun getPricingText(): String
}
