package unnamed

/**
 * Fills a premium essential information view once it is attached.
 */
interface PremiumPresenter {
    fun attach(view: PremiumEssentialInfoView)
}
