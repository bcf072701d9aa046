package unnamed

import androidx.compose.runtime.Composer

// Empty composable content; skips its group when nothing changed.
object FirstComposableLambda : LambdaBase(3), (ContentScope, Composer, Int) -> Unit {
    override fun invoke(scope: ContentScope, composer: Composer, changed: Int) {
        // Either branch emits no content; skipping happens only when the composer allows it.
        if ((changed and 0x51) == 16 && composer.skipping) {
            composer.skipToGroupEnd()
        }
    }
}
