package unnamed

/** Drives an essential information page once its view is attached. */
interface EssentialInformationPresenter {
    fun attach(view: EssentialInformationView)
}
