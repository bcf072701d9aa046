/*
 * Joins zv2 and lv2, adding a typed Callback and setValue(receiver, value).
 */
package unnamed

public interface MutableStateHolder<T, Op> : zv2<T, Op>, lv2<Op> {
    public val callback: Callback<T, Op>
    public interface Callback<T, Op> : lv2.a<Op>, Function2<T, Op, Unit>
    public fun setValue(receiver: T, value: Op)
}
