/*
 * Answers page requests by passing the page, key and shared values list to the result cache, which
 * creates the child; resets are ignored.
 */
package unnamed

class CachedResultAdapter(
    val cache: ResultCache<Any, ResultCache.Entry<Any>>,
    val values: ArrayList<Any>
) : PageSource.RequestHandler {
    override fun onReset() {
        // do nothing
    }

    override fun createChild(page: PageRef, key: LoadKey): PageSource.Callbacks {
        return cache.lookup(page, key, values)
    }
}
