package unnamed

import androidx.compose.runtime.Composer

/**
 * Uses the change bits captured at creation, not the ones passed on invocation.
 */
class ContentLambda(val data: TabRowProps, val changed: Int) : LambdaBase(2), Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, changedParam: Int) {
        // Re-runs TabItems with the force flag set on the captured change bits
        val flags = ComposeFlags.updateChangedFlags(changed or 1)
        TabItems(data, composer, flags)
    }
}
