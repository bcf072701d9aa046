/*
 * Forwards index and scrollOffset to c, resets fields of c and q, then calls d on n when n is
 * non-null.
 */
package unnamed

suspend fun LazyListState.LazyListScrollToItemCoroutine(index: Int, scrollOffset: Int) {
    this.c.a(index, scrollOffset)
    this.c.d = null
    val prefetchState = this.q
    prefetchState.a_4.clear()
    prefetchState.b = z23.a.a
    prefetchState.c = -1
    this.n?.d()
}
