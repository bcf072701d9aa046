/*
 * Pairs a delegate type with its abbreviation type and keeps both in step when the type is
 * transformed. Nullability changes and refinement are applied to both types. Attribute replacement
 * and delegate replacement change only the delegate and carry the abbreviation over unchanged.
 * Every operation returns a new instance rather than changing this one.
 */
package unnamed

public class AbbreviatedKotlinType(private val delegate: lf5, private val abbreviation: lf5) :
    SimpleTypeBase()
{
    override fun replaceAttributes(newAttributes: TypeKeyMap): lf5
    {
        return AbbreviatedKotlinType(delegate.replaceAttributes(newAttributes), abbreviation)
    }

    override fun makeNullableAsSpecified(newNullability: Boolean): AbbreviatedKotlinType
    {
        return AbbreviatedKotlinType(delegate.makeNullableAsSpecified(newNullability), abbreviation.makeNullableAsSpecified(newNullability))
    }

    public override fun getDelegate(): lf5
    {
        return delegate
    }

    public override fun replaceDelegate(newDelegate: lf5): SimpleTypeBase
    {
        return AbbreviatedKotlinType(newDelegate, abbreviation)
    }

    override fun refine(kotlinTypeRefiner: PaymentType): AbbreviatedKotlinType
    {
        val refinedDelegate = kotlinTypeRefiner.refineType(type = delegate) as lf5
        val refinedAbbreviation = kotlinTypeRefiner.refineType(type = abbreviation) as lf5

        return AbbreviatedKotlinType(delegate = refinedDelegate, abbreviation = refinedAbbreviation)
    }
}
