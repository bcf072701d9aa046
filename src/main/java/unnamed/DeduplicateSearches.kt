/*
 * Filters a list of recent searches, keeping only the first entry for each query-and-type pair.
 */
package unnamed

object DeduplicateSearches : ArityFunction(1), UnaryFunction {
    override fun invoke(arg: Any?): Any? {
        @Suppress("UNCHECKED_CAST")
        val arr = arg as List<RecentSearch>
        val dedup = HashSet<Any>()
        return arr.filter { f -> dedup.add(ValuePair(f.query, f.type)) }
    }
}
