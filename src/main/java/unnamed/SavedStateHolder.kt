/*
 * Presenter holding the saved-state owner, created with a fixed argument of 1 to its base class.
 */
package unnamed

class SavedStateHolder(owner: DefaultSavedStateOwner) : BasePresenter(1) {

    val owner: SavedStateOwner = owner
}
