package unnamed

class PlatformParagraphStyle(
  /**
   * The emoji support match mode.
   */
  val emojiSupportMatch: Int,

  /**
   * Whether font padding is included.
   */
  val includeFontPadding: Boolean
) {

  constructor() : this(0, false)

  // The argument is not used; both values keep their defaults.
  constructor(ignored: Int) : this(0, false)

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is PlatformParagraphStyle) return false

    if (includeFontPadding != other.includeFontPadding) return false
    if (emojiSupportMatch != other.emojiSupportMatch) return false

    return true
  }

  /**
   * For Default (0, false): 1237 * 31 + 0 = 38347. With true it would be 1231 * 31 = 38161.
   */
  override fun hashCode(): Int {
    var result = includeFontPadding.hashCode()
    result = 31 * result + emojiSupportMatch
    return result
  }

  override fun toString(): String {
    // emojiSupportMatch is printed through EmojiSupportMatchFormat, not as the raw int.
    return "PlatformParagraphStyle(" +
      "includeFontPadding=$includeFontPadding, " +
      "emojiSupportMatch=${EmojiSupportMatchFormat.format(emojiSupportMatch)})"
  }

  companion object {

    /**
     * Default
     */
    val Default = PlatformParagraphStyle()
  }
}
