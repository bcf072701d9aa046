package unnamed

/**
 * Lists operations required to implement the dialog view.
 */
interface DialogView : Marker2 {

    /**
     * Binds the presenter to this view.
     */
    fun attachPresenter(presenter: AmendCellModel)

    /**
     * Hides the dialog.
     */
    fun hide()
}
