/*
 * Writes text color and style into a semantics receiver and, for annotated content, a text value
 * built from the given text.
 */
package unnamed

internal class TextSemanticsConfigurator(
    private val props: TextComponent.Props,
    private val text: String
) : Function1<SemanticsReceiver, Unit> {
    override fun invoke(receiver: SemanticsReceiver) {
        receiver.putValue(TextComponent.Keys.TEXT_COLOR, props.textColor)
        receiver.putValue(TextComponent.Keys.TEXT_STYLE, props.textStyle)
        if (props.content is TextComponent.Content.Annotated) {
            val isClickable = props.contentType is TextComponent.Link.Clickable
            val linkText: String? = if (isClickable) null else ""
            val description = "null$text"
            // For a clickable link, the description, a null link text and the description again go
            // to concat; otherwise the description alone is set.
            TextSemantics.setText(
                receiver,
                if (isClickable) StringUtil.concat(description, linkText, description) else description
            )
        }
    }
}
