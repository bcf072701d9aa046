package unnamed

/** The car types the results filter offers, by the fixed English name the server sends. */
object CarCategories {
    val knownCategories: Lazy<HashMap<String, String>> = lazy {
        hashMapOf(
            "Small cars" to "Small cars", "Medium cars" to "Medium cars", "Large cars" to "Large cars",
            "Estate cars" to "Estate cars", "Convertibles" to "Convertibles", "Premium cars" to "Premium cars",
            "People carriers" to "People carriers", "SUVs" to "SUVs"
        )
    }
}
