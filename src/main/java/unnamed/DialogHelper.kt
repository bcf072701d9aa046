package unnamed

/** Helpers for the texts of the app's messages. */
object DialogHelper {

    /** The text without its link marks: every "[" and "]" taken out ("Go [here]" gives "Go here"). */
    @JvmStatic
    fun stripFormatting(text: String): String = text.replace("[", "").replace("]", "")
}
