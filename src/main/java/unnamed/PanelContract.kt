package unnamed

/**
 * A panel shown in a sheet: whether it is still loading and whether its content scrolls.
 */
interface PanelContract {
    val isLoading: Boolean
    val isScrollable: Boolean
}
