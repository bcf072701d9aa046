/*
 * Pairs a nullable string key and value in public mutable fields.
 */
package unnamed

class KeyValuePair {
    @JvmField
    var key: String? = null

    @JvmField
    var value: String? = null

    override fun hashCode(): Int {
        throw NullPointerException()
    }
}
