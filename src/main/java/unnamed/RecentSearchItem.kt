package unnamed

import com.syralor.handset.searchForm.recentSearches.presentation.model.RecentSearchModel

/** A card of the slider: the model of one recent search (its index is the search's hash code). */
typealias RecentSearchItem = RecentSearchModel

