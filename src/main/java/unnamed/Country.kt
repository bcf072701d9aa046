package unnamed

/** The postcode rules the insurance capture knows: Spain's, the USA's, or none. */
enum class Country {
    SPANISH, USA, OTHER;

    companion object {
        /** The rule for a country of residence code such as "es" or "us". */
        fun fromCode(code: String?): Country = when (code?.lowercase()) {
            "es" -> SPANISH
            "us" -> USA
            else -> OTHER
        }
    }
}
