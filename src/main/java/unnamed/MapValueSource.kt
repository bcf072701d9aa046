/*
 * Answers lookups from the given map; get returns null for absent keys.
 */
package unnamed

class MapValueSource(val values: Map<ItemSource, CardTypeSource>, val enabled: Boolean) : ItemSourceBase() {
    override fun enabled(): Boolean = enabled

    override fun isEmpty(): Boolean = values.isEmpty()

    override fun get(key: ItemSource): CardTypeSource? = values[key]
}
