package unnamed

/** The kind of a results row; SearchResultsAdapter picks its view type by the ordinal. */
enum class SearchResultType {
    HEADER, BODY, FOOTER
}
