/*
 * Declares a factory that builds a TextSelection from TextSelectionParams, together with preset
 * factories. It also holds two RangeProvider strategies, each returning the range around an offset
 * packed into one Long.
 */
package unnamed

public interface TextLayoutFactory {

    public fun create(params: TextSelectionParams): TextSelection

    public object Defaults {
        public val Left: StandardLayoutFactory = StandardLayoutFactory(0)
        public val Right: StandardLayoutFactory = StandardLayoutFactory(1)
        public val Center: CustomLayoutFactory = CustomLayoutFactory(1)
        public val Justified: StandardLayoutFactory = StandardLayoutFactory(2)

        public object LineOffsetMeasure: RangeProvider {
            override fun getRange(layout: SelectionLayoutInfo, offset: Int): Long {
                return layout.layoutResult.rangeAt(offset)
            }
        }

        public object TextWidthMeasure: RangeProvider {
            override fun getRange(layout: SelectionLayoutInfo, offset: Int): Long {
                val text = layout.layoutResult.layoutInput.annotatedText.text
                // Computes the start and end from the raw text around the offset and packs them
                // together. LineOffsetMeasure instead takes the range straight from the layout
                // result.
                return packRange(findRangeStart(offset, text), findRangeEnd(offset, text))
            }
        }

    }

}
