/*
 * Message text with an optional action; horizontal layout and long timeout by default.
 */
package unnamed

data class MessageProps(
    val text: String,
    val action: MessageAction? = null,
    val layout: MessageLayout = MessageLayout.HORIZONTAL,
    val timeout: MessageTimeout = MessageTimeout.LONG
)
