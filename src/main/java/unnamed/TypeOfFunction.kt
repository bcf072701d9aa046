/*
 * Returns the type held in an Annotated value's type info, and throws if that info is null.
 */
package unnamed

object TypeOfFunction : (Any) -> CardType {
    override fun invoke(value: Any): CardType {
        val annotated = value as Annotated
        val info = annotated.typeInfo()!!
        return info.type
    }
}
