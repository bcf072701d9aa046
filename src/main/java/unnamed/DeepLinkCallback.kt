package unnamed

/** The outcome of a link handed to a DeepLinkProcessor. */
interface DeepLinkCallback {
    fun onSuccess()
    fun onFailure()
}
