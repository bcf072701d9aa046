/*
 * Callback for when the address search screen is closed.
 */
package unnamed

interface AddressSearchCloseListener: BaseListener {

    fun onAddressSearchClosed()

}
