package unnamed

/** One address suggestion of the billing address search: its id and the text shown. */
data class ExtraInfoItem(val placeId: String, val description: String)
