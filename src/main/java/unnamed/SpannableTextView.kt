/*
 * Declares a view that shows optional spannable text and a list of items.
 */
package unnamed

import android.text.Spannable

interface SpannableTextView : BaseView {
    fun setSpannableText(data: Spannable?)
    fun setItems(itemList: List<ListItemModel>)
}
