package unnamed

import android.view.ActionMode
import android.view.Menu
import android.view.MenuItem
import androidx.compose.ui.geometry.Rect

/**
 * Contains callbacks for events that should be displayed via the builtin TextView action mode.
 *
 * If a callback property is left null the menu item will not be displayed.
 *
 * @property onCopy If set, will add a "Copy" item to the toolbar and be called when it is tapped.
 * @property onPaste If set, will add a "Paste" item to the toolbar and be called when it is tapped.
 * @property onCut If set, will add a "Cut" item to the toolbar and be called when it is tapped.
 * @property onSelectAll If set, will add a "Select all" item to the toolbar and be called when it
 * is tapped.
 */
class ActionModeCallbacks(
	onDismiss: () -> Unit
) {

	val onDismiss: () -> Unit = onDismiss

	var selection: Rect = Rect.Zero

	var onCopy: (() -> Unit)? = null

	var onPaste: (() -> Unit)? = null

	var onCut: (() -> Unit)? = null

	var onSelectAll: (() -> Unit)? = null

	enum class MenuItemOption {
		COPY, PASTE, CUT, SELECT_ALL;

		/**
		 * Ordinal serves as both menu item id and order, so reordering the enum changes both.
		 */
		val id: Int
			get() = ordinal

		val order: Int
			get() = ordinal
	}

	fun onActionItemClicked(mode: ActionMode?, item: MenuItem?): Boolean {
		// A null item throws; an unknown id returns false, leaving the click unhandled.
		when (item!!.itemId) {
			MenuItemOption.COPY.id -> onCopy?.invoke()
			MenuItemOption.PASTE.id -> onPaste?.invoke()
			MenuItemOption.CUT.id -> onCut?.invoke()
			MenuItemOption.SELECT_ALL.id -> onSelectAll?.invoke()
			else -> return false
		}
		// The action mode is finished after any handled item, closing the toolbar.
		mode?.finish()
		return true
	}

	/**
	 * Called when the toolbar pops up, updates the [Menu] contents.
	 */
	fun onCreateActionMode(mode: ActionMode?, menu: Menu?) {
		require(menu != null) {
			"onCreateActionMode requires a non-null menu"
		}
		requireNotNull(mode) {
			"onCreateActionMode requires a non-null mode"
		}
		// Items are added in enum order, and only for callbacks set at creation time.
		if (onCopy != null) addMenuItem(menu, MenuItemOption.COPY)
		if (onPaste != null) addMenuItem(menu, MenuItemOption.PASTE)
		if (onCut != null) addMenuItem(menu, MenuItemOption.CUT)
		if (onSelectAll != null) addMenuItem(menu, MenuItemOption.SELECT_ALL)
	}

	companion object {
		fun addMenuItem(menu: Menu, item: MenuItemOption) {
			menu.add(
				Menu.NONE,
				item.id,
				item.order,
				when (item) {
					MenuItemOption.COPY -> android.R.string.copy
					MenuItemOption.PASTE -> android.R.string.paste
					MenuItemOption.CUT -> android.R.string.cut
					MenuItemOption.SELECT_ALL -> android.R.string.selectAll
				}
			).apply {
				// Show this as an action if there is room, we want it to be at the top level.
				setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM)
			}
		}

		/**
		 * Adds the item when a callback appears and removes it when cleared; otherwise the menu is
		 * left untouched, so no duplicate is added.
		 */
		fun updateMenuItem(menu: Menu, item: MenuItemOption, callback: (() -> Unit)?) {
			when {
				callback != null && menu.findItem(item.id) == null -> addMenuItem(
					menu,
					item
				)

				callback == null && menu.findItem(item.id) != null -> menu.removeItem(item.id)
			}
		}
	}
}
