package unnamed

/** How the address search field is drawn: text, hint and cursor, and the field's plate colour. */
class CancelReason(val textColor: Int, val hintTextColor: Int, val cursorDrawableRes: Int, val plateColor: Int)
