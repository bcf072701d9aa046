package unnamed

import android.content.Context
import android.util.AttributeSet
import android.view.View
import io.github.inflationx.viewpump.FallbackViewCreator

/**
 * Data class holding the parameters of a view inflation request.
 */
public data class InflateRequest(
    /**
     * Name of the view to inflate.
     */
    val name: String,
    /**
     * Context used for inflating.
     */
    val context: Context,
    /**
     * Attributes of the view, if any.
     */
    val attrs: AttributeSet?,
    /**
     * Parent view, if any.
     */
    val parent: View?,
    /**
     * Creator used as a fallback to create the requested [View].
     */
    val fallbackViewCreator: FallbackViewCreator
)
