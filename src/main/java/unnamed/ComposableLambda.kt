package unnamed

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance

/**
 * Compose content made from Java (ComposeView.setContent): the runtime's composable lambda of the
 * given key around a toolbar's content.
 */
class ComposableLambda(key: Int, content: ToolbarContent, tracked: Boolean) : (Composer, Int) -> Unit {
    private val block: @Composable () -> Unit = { content() }
    private val lambda = composableLambdaInstance(key, tracked, block)

    override fun invoke(composer: Composer, changed: Int) {
        lambda.invoke(composer, changed)
    }
}
