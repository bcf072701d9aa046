package unnamed

/** The screen hosting the CDW cover view: it owns the toolbar the view titles. */
interface CdwScreen {
    fun setToolbarTitle2(title: String)
}
