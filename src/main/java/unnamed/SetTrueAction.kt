/*
 * A singleton function that calls a on its z85 argument with r85.l and true.
 */
package unnamed

import kotlin.jvm.internal.Lambda

object SetTrueAction : Lambda<Unit>(1), Function1<z85, Unit>
{
    override fun invoke(setter: z85)
    {
        setter.a(r85.l, true)
    }
}
