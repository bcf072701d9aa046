/*
 * Adds a timeout, a view configuration and a suspending block runner to Density.
 */
package unnamed

import androidx.compose.ui.unit.Density

interface PointerScope : Density {
    val timeoutMillis: Long
    val viewConfiguration: ij6
    suspend fun <R> runInScope(block: suspend yq.() -> R): R
}
