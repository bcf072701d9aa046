package unnamed

/**
 * Callback that receives a single lh3 result.
 */
interface ResultListener {
    fun onResult(result: lh3)
}
