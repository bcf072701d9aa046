/*
 * Adapts IndexedElements.getElement into a two-argument function, with INSTANCE as a shared
 * instance.
 */
package unnamed

class ElementAccessor : Function2<IndexedElements, Int, Any?> {
    override fun invoke(source: IndexedElements, index: Int): Any? = source.getElement(index)

    companion object {
        @JvmField
        val INSTANCE = ElementAccessor()
    }
}
