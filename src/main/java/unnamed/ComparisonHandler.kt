/*
 * Routes r0 to the abstract handlePair, which subclasses implement instead.
 */
package unnamed

abstract class ComparisonHandler : eb0()
{
    abstract fun handlePair(first: cd0, second: cd0)

    final override fun r0(first: cd0, second: cd0)
    {
        handlePair(first, second)
    }
}
