package unnamed

/** Told once every result of a search has loaded. */
interface ResultsReadyListener {
    fun onResultsReady(results: FilterManager?)
}
