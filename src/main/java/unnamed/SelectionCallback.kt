package unnamed

/**
 * Interface that decides, for each SelectableItem, whether selecting or deselecting it is allowed;
 * extends ya1.
 */
interface SelectionCallback : ya1 {

    fun canSelect(item: SelectableItem): Boolean
    fun canDeselect(item: SelectableItem): Boolean
}
