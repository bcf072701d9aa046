package unnamed

/** Told when the add-experiment dialog closes. */
interface ExperimentListener {
    fun onDialogClosed()
}
