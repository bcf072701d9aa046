package unnamed

/** The experiments list: it reloads its rows, also when the add-experiment dialog closes. */
interface ExperimentsListListener : ExperimentListener {
    fun loadExperiments()

    override fun onDialogClosed() = loadExperiments()
}
