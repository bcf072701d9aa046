package unnamed

/**
 * One message the customer-relations case web form posts to the app, by its type (the key a
 * ResultListener matches, e.g. "dismissWithNoDates").
 */
data class ResultEvent(val key: String)
