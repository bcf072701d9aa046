/*
 * Lazily flattens a sequence: each outer item is transformed and expanded into an inner iterator,
 * and that iterator's items are yielded before moving to the next outer item.
 */
package unnamed

import java.util.NoSuchElementException

class TransformingIterator<T, R, E>(private val parent: TransformingSequence<T, R, E>) : Iterator<E>
{
    private val outerIterator = parent.sequence.iterator()
    private var currentIterator: Iterator<E>? = null

    private fun advance(): Boolean
    {
        // An exhausted inner iterator is dropped so that the loop below pulls the next outer item.
        if (currentIterator?.hasNext() == false)
        {
            currentIterator = null
        }

        while (currentIterator == null)
        {
            if (outerIterator.hasNext())
            {
                val transformed = parent.transformer.invoke(outerIterator.next())
                val expanded = parent.iterator.invoke(transformed)

                // Empty expansions are skipped; for example, outer items expanding to [] and [a]
                // yield only a.
                if (expanded.hasNext())
                {
                    currentIterator = expanded
                    break
                }
            }
            else
            {
                return false
            }
        }

        return true
    }

    override fun hasNext(): Boolean
    {
        return advance()
    }

    override fun next(): E
    {
        if (advance() == true)
        {
            return currentIterator!!.next()
        }
        else
        {
            throw NoSuchElementException()
        }
    }
}
