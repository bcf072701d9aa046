/*
 * Treats null, empty and whitespace-only character sequences alike as blank.
 */
package unnamed

object StringEquality {
    fun isBlank(value: CharSequence?): Boolean = value == null || value.isBlank()
}
