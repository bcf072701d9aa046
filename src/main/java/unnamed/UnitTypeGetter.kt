/*
 * Function object that returns w() of the given sx2 as lf5.
 */
package unnamed

object UnitTypeGetter : (sx2) -> lf5 {
    override fun invoke(type: sx2): lf5 = type.w()
}
