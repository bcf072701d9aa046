/*
 * Each call reads source.items() again and returns the item at index.
 */
package unnamed

class ListItemProvider(
    val source: Annotated,
    val index: Int
) : LambdaBase(0), () -> ProviderBase {
    override fun invoke(): ProviderBase = source.items()[index]
}
