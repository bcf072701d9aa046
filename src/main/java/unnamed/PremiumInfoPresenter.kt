package unnamed

/**
 * Hands the loaded premium essential information to the view as soon as it attaches: the header
 * first, then the items in their stored order.
 */
class PremiumInfoPresenter(private val loader: PremiumInfoLoader) : PremiumPresenter {

    override fun attach(view: PremiumEssentialInfoView) {
        val info = loader.load()
        view.setListHeader(info.header)
        view.setListData(info.items)
    }
}
