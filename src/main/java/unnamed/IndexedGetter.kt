/*
 * Reads the IndexedSource value at a numeric index, truncated to Int.
 */
package unnamed

object IndexedGetter : ArityFunction(2), Function2<Any?, Any?, Any?> {
    override fun invoke(obj: Any?, index: Any?): Any? {
        return (obj as IndexedSource).valueAt((index as Number).toInt())
    }
}
