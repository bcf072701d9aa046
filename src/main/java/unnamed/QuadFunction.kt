/*
 * Declares a four-argument function returning R that extends f52 of R.
 */
package unnamed

interface QuadFunction<P1, P2, P3, P4, out R> : f52<R> {
    fun apply(p1: P1, p2: P2, p3: P3, p4: P4): R
}
