package unnamed

/** Told how the billing address search ends. */
interface AddressSearchListener {

    /** The search was dismissed. */
    fun onCompleted()

    /** The user chose to type the address in by hand. */
    fun onEmpty()
}
