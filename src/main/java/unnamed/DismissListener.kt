package unnamed

/**
 * Content of a dialog that wants to know when the dialog goes away.
 */
interface DismissListener {
    fun onDismissed()
}
