/*
 * Extension that copies the current map into an xl3, applies transform, and returns the result.
 */
package unnamed

public suspend fun l51<ba4>.edit(
        transform: suspend (xl3) -> Unit
): ba4 {
    return this.a {
        xl3(it.a().toMutableMap(), false).apply { transform(this) }
    }
}
