package unnamed

/**
 * A question with a title, a body and a yes and a no button, as a presenter fills it.
 */
interface ConfirmDialogView {
    fun setTextTitle(title: String)
    fun setTextBody(body: String)
    fun setButtonTextYes(text: String)
    fun setButtonTextNo(text: String)
}
