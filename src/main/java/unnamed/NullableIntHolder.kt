/*
 * A mutable box for an Int that stays null until assigned.
 */
package unnamed

class NullableIntHolder {
    var value: Int? = null
}
