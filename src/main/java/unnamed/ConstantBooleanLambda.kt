/*
 * A no-argument function object that returns the Boolean it was built with.
 */
package unnamed

class ConstantBooleanLambda(val result: Boolean) : () -> Boolean
{
    override fun invoke(): Boolean
    {
        return result
    }
}
