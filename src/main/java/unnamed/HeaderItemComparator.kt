package unnamed

/** Orders the list's headers by the position of the first row each one heads. */
class HeaderItemComparator : Comparator<HeaderAdapter.HeaderItem> {
    override fun compare(a: HeaderAdapter.HeaderItem, b: HeaderAdapter.HeaderItem): Int =
        a.headerPosition.compareTo(b.headerPosition)
}
