/*
 * Place entry with a title, an icon resource id, an optional subtitle and a place id, with value
 * equality over all four fields and a matching hash and text form.
 */
package unnamed

class Place(
  override val title: String,
  override val iconResId: Int,
  override val subtitle: String?,
  val placeId: String,
) : PlaceItem {

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is Place) return false

    if (iconResId != other.iconResId) return false
    if (title != other.title) return false
    if (subtitle != other.subtitle) return false
    if (placeId != other.placeId) return false

    return true
  }

  override fun hashCode(): Int {
    val iconHash = iconResId.hashCode() * 31
    val titleHash = HashCodes.combine(title, iconHash, 31)
    // A null subtitle adds 0 before the running hash is multiplied by 31; the hash of placeId is
    // then added last, with no multiplier.
    val subtitleHash = (titleHash + (subtitle?.hashCode() ?: 0)) * 31
    return placeId.hashCode() + subtitleHash
  }

  override fun toString(): String {
    return StringBuilders.finish(
      StringBuilder("Place(iconResId=").append(iconResId).append(", title=").append(title).append(", subtitle=")
        .append(subtitle).append(", placeId="),
      placeId,
      ')',
    )
  }
}
