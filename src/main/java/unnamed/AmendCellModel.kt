/*
 * Groups an icon string with a styled header and styled content text for one cell.
 */
package unnamed

import android.text.SpannableString
import android.text.SpannableStringBuilder

data class AmendCellModel(
    val icon: String,
    val header: SpannableStringBuilder,
    val content: SpannableString,
)
