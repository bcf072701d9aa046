/*
 * Two-argument lambda object that returns its first argument, or the second when the first is
 * null.
 */
package unnamed

object NullCoalesce : LambdaBase<Any>(2), Function2<Any?, Any?, Any?> {
    public override fun invoke(obj: Any?, obj2: Any?): Any? {
        return obj ?: obj2
    }
}
