package unnamed

/**
 * A screen that hosts the search form; it hears when the form becomes visible.
 */
interface SearchFormHost {
    fun onSearchFormShown() {}
}
