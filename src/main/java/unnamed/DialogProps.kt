/*
 * Holds a dialog's title, message, primary action and media, with value equality over those four
 * fields and a hash built from them in the same order.
 */
package unnamed

class DialogProps(
  val title: String?,
  val message: String,
  val primaryAction: PrimaryAction?,
  media: DialogMedia.Image?,
) {
  val media: DialogMedia? = media

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is DialogProps) return false

    if (title != other.title) return false
    if (message != other.message) return false
    if (primaryAction != other.primaryAction) return false
    if (media != other.media) return false

    return true
  }

  override fun hashCode(): Int {
    // A null title hashes as 0, so a dialog without a title starts the chain at 0 before the
    // message is combined in.
    val titleHash = (title?.hashCode() ?: 0) * 31
    val messageHash = HashCodes.combine(message, titleHash, 31)
    // 961 = 31 * 31: the contextual action is always null and adds nothing.
    val actionHash = (messageHash + (primaryAction?.hashCode() ?: 0)) * 961
    return actionHash + (media?.hashCode() ?: 0)
  }

  override fun toString(): String {
    return "Props(title=$title, message=$message, primaryAction=$primaryAction, contextualAction=null, media=$media)"
  }
}
