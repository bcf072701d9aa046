package unnamed

/**
 * Callback interface that receives a text message or a dismissal.
 */
interface SelectionListener {

    fun onMessage(message: String)
    fun onDismiss()

}
