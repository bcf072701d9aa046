/*
 * Screen callbacks: show errors and messages, toggle loading, save keyed values, read selected
 * items.
 */
package unnamed

import java.util.ArrayList

interface TextActions {
    fun showError(message: String)

    fun getSelectedItems(): ArrayList<Any?>

    fun setLoading(isLoading: Boolean)

    fun saveValue(
        id: String,
        value: String,
    )

    fun showMessage(message: String)
}
