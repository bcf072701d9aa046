package unnamed

/**
 * A screen its presenter can close (the customer-relations case form when the web page asks).
 */
interface DismissableView {
    fun dismiss()
}
