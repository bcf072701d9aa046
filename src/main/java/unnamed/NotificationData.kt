package unnamed

/**
 * Title and text of a plain notification; either may be left out (the helper then shows the app's
 * name as the title).
 */
class NotificationData private constructor(val title: String?, val text: String?) {

    class Builder {
        private var title: String? = null
        private var text: String? = null

        fun setTitle(title: String) = apply { this.title = title }

        fun setText(text: String) = apply { this.text = text }

        fun build() = NotificationData(title, text)
    }
}
