package unnamed

/** A Spanish postcode: five digits whose first two name a province (01 to 52). */
fun String.isValidSpanishPostcode(): Boolean = KeyEncoder.isSpanishPostcode(this)

/** A US ZIP code: 12345 or 12345-6789. */
fun String.isValidUsPostcode(): Boolean = Regex("^\\d{5}(-\\d{4})?$").matches(trim())
