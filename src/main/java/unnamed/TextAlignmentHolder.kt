/*
 * At object initialisation, finds the ALIGN_LEFT and ALIGN_RIGHT constants of Layout.Alignment by
 * name. Each one not found falls back to ALIGN_NORMAL, so alignLeft and alignRight are never null.
 */
package unnamed

import android.text.Layout.Alignment
import android.text.Layout.Alignment.ALIGN_NORMAL

object TextAlignmentHolder {
    val alignLeft: Alignment
    val alignRight: Alignment

    init {
        var letAlignLeft: Alignment? = null
        var letAlignRight: Alignment? = null

        Alignment.values().forEach {
            if (it.name == "ALIGN_LEFT") {
                letAlignLeft = it
            } else if (it.name == "ALIGN_RIGHT") {
                letAlignRight = it
            }
        }

        this.alignLeft = letAlignLeft ?: ALIGN_NORMAL
        this.alignRight = letAlignRight ?: ALIGN_NORMAL
    }
}
