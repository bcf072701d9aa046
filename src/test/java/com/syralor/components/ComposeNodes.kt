package com.syralor.components

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** What the Compose screen tests read and tap: the semantics tree of a window, as a user sees it. */
object ComposeNodes {

    /** The root semantics node of the first Compose view in the view tree. */
    fun composeRoot(view: View): SemanticsNode? = when (view) {
        is RootForTest -> view.semanticsOwner.rootSemanticsNode
        is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { composeRoot(view.getChildAt(it)) }
        else -> null
    }

    /** The texts and content descriptions shown under the node. */
    fun texts(node: SemanticsNode): List<String> =
        (node.config.getOrNull(SemanticsProperties.Text)?.map { it.text } ?: emptyList()) +
            (node.config.getOrNull(SemanticsProperties.ContentDescription) ?: emptyList()) + node.children.flatMap { texts(it) }

    /** Clicks the clickable node around the node showing the text (or content description), as a tap on it does. */
    fun tap(node: SemanticsNode, text: String, clickable: SemanticsNode? = null): Boolean {
        val around = if (node.config.getOrNull(SemanticsActions.OnClick) != null) node else clickable
        val shows = node.config.getOrNull(SemanticsProperties.Text)?.any { it.text == text } == true ||
            node.config.getOrNull(SemanticsProperties.ContentDescription)?.contains(text) == true
        if (around != null && shows) {
            around.config[SemanticsActions.OnClick].action!!.invoke()
            return true
        }
        return node.children.any { tap(it, text, around) }
    }

    /** Lets app time pass on the main looper until the condition holds (10 s at most). */
    fun waitFor(condition: () -> Boolean) {
        for (i in 0 until 200) {
            if (condition()) return
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(20)
        }
    }
}
