/*
 * Wraps an Int mode; toString names values 0 to 3 and prints "Invalid" for any other value.
 */
package unnamed

@JvmInline
value class SelectionMode(val value: Int) {
  override fun toString(): String =
    when {
      this == SelectionMode(0) -> "None"
      this == SelectionMode(1) -> "All"
      this == SelectionMode(2) -> "Weight"
      this == SelectionMode(3) -> "Style"
      else -> "Invalid"
    }
}
