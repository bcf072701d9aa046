package unnamed

/** The results presenter as the results screen drives it. */
interface SearchResultsContract {
    val isFullyLoaded: Boolean

    fun getResults(): FilterManager?

    fun setResultsListener(bh: ResultsReadyListener?)

    fun onStart()

    fun onStop()

    fun onPause()

    fun hideProgress()
}
