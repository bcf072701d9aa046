package unnamed

/**
 * Callback that receives a single ResultEvent.
 */
interface ResultListener {
    fun onResult(result: ResultEvent)
}
