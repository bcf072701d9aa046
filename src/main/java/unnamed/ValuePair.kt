/*
 * Holds two values of one type; the no-argument constructor fills both with UnsetValue.instance.
 */
package unnamed

class ValuePair<DATA>(
    val first: DATA,
    val second: DATA
){
    constructor(): this(UnsetValue.instance as DATA, UnsetValue.instance as DATA)
}
