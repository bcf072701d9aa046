package unnamed

import android.net.Uri

/** The legacy home's deep links: one of the app's links whose first path segment names the page. */
private fun Uri.opensPage(page: String): Boolean =
    AppState.isDeepLink(this) && pathSegments.firstOrNull() == page

/** A link to the search form, as HomeActivity reads it. */
fun isSearchLink(uri: Uri): Boolean = uri.opensPage("search")

/** A link to the online pre-registration. */
fun isPreregLink(uri: Uri): Boolean = uri.opensPage("prereg")
