/*
 * Java-callable static wrappers over Kotlin's null-safe checks: null counts as empty and blank,
 * and blank also covers whitespace-only text.
 */
package unnamed

object StringChecks {
    @JvmStatic
    fun isEmpty(value: CharSequence?): Boolean = value.isNullOrEmpty()

    @JvmStatic
    fun isNotEmpty(value: CharSequence?): Boolean = !value.isNullOrEmpty()

    @JvmStatic
    fun isBlank(value: CharSequence?): Boolean = value.isNullOrBlank()

    @JvmStatic
    fun isNotBlank(value: CharSequence?): Boolean = !value.isNullOrBlank()
}
