/*
 * Forwards composition to whatever content function contentState holds at the time of each call.
 */
package unnamed

import androidx.compose.runtime.Composer

class ContentSlotLambda(val contentState: ObservableState<Function2<Composer, Int, Unit>>) :
    Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, changed: Int) {
        // When the changed bits masked with 0xb equal 2 and composer.i() returns true,
        // composer.D() is called and the content is not invoked.
        if ((changed and 0xb) == 2 && composer.i()) {
            composer.D()
        } else {
            // The content is read on every call, so a new value in contentState is used on the
            // next invocation.
            contentState.value.invoke(composer, 0)
        }
    }
}
