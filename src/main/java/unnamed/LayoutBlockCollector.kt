/*
 * Builds a single StaticLayoutParams block from the state's current input and appends it to a
 * caller-supplied list. The input is read once, and a text style is assembled from the state's
 * style and resolved color. The same text, style, density, font resolver and constraints then feed
 * both the TextLayoutParams and the TextLayoutMeasure placed in the block.
 */
package unnamed

/** Lays out the current text of [state] and adds the result to the list; returns whether a result was added. */
class LayoutBlockCollector(
    private val state: TextLayoutState
) : (MutableList<StaticLayoutParams>) -> Boolean
{
    override fun invoke(blocks: MutableList<StaticLayoutParams>): Boolean
    {
        val input = state.input()
        // A colorSource that is null, or that returns null, falls back to en0.g.
        val color = state.colorSource?.invoke() ?: en0.g
        val style = wz5.e(0, 16777214, color, 0L, 0L, 0L, state.style, null, null, null, null)

        var block: StaticLayoutParams? = null
        val textLayoutDirection = input.layoutDirection
        // No block is built unless layout direction, density, paragraph intrinsics and paragraph
        // are all present; a missing one leaves block null and the list untouched.
        if (textLayoutDirection != null)
        {
            val density = input.density
            if (density != null)
            {
                val text = ni(input.text, null, 6)
                if (input.paragraphIntrinsics != null && input.paragraph != null)
                {
                    val constraints = LayoutConstraints.copy(input.constraints, 0, 0, 0, 0, 10)
                    val fontFamilyResolver = input.fontFamilyResolver

                    val params = TextLayoutParams(
                        text,
                        style,
                        emptyList(),
                        input.maxLines,
                        input.softWrap,
                        input.overflow,
                        density,
                        textLayoutDirection,
                        fontFamilyResolver,
                        constraints
                    )
                    val measure = TextLayoutMeasure(
                        LayoutIntrinsics(text, style, emptyList(), density, fontFamilyResolver),
                        constraints,
                        input.maxLines,
                        TextOverflowMode.matches(input.overflow, 2)
                    )

                    block = StaticLayoutParams(params, measure, input.layoutSize)
                }
            }
        }

        if (block != null)
        {
            blocks.add(block)
        }
        return block != null
    }
}
