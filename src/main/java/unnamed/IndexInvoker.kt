/*
 * Indexes p1, cast to Indexable, by p2 converted from Number to Int.
 */
package unnamed

object IndexInvoker : Function2<Any?, Any?, Any?> {
  override fun invoke(p1: Any?, p2: Any?): Any {
    return (p1 as Indexable)[(p2 as Number).toInt()]
  }
}
