package unnamed

/** Told when a recent search's card is tapped. */
interface RecentSearchClickListener {
    fun onRecentSearchClicked(item: RecentSearchItem)
}
