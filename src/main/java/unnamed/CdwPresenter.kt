package unnamed

/** The CDW cover screen's clicks (see CdwView's listeners for which view sends which). */
interface CdwPresenter {
    /** The "no, thanks" radio. */
    fun onPrimaryAction()

    /** The continue button shown while the cover is chosen. */
    fun onSecondaryAction()

    /** The cover radio. */
    fun onDefaultClicked()

    /** The continue button shown while the cover is declined. */
    fun onGoldClicked()

    /** The terms text: opens the policy. */
    fun onSuperClicked()
}
