/*
 * A lambda taking a Composer and changed flags: when the flags masked by 0xb equal 2 and
 * composer.i() is true it calls composer.D(), and any other call throws.
 */
package unnamed

import androidx.compose.runtime.Composer
import kotlin.jvm.internal.Lambda

class ComposableContentLambda2(val owner: pk3<Any>, val value: Any) : Lambda<Unit>(2), Function2<Composer, Int, Unit>
{
    override fun invoke(composer: Composer, changed: Int)
    {
        if ((changed and 0xb) != 2 || !composer.i())
        {
            throw NullPointerException()
        }
        composer.D()
    }
}
