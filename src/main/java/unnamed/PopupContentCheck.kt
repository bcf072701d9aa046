/*
 * Zero-argument producer that is true only when PopupLayout.h(popupLayout) is non-null and
 * popupContentSize is set.
 */
package unnamed

import androidx.compose.ui.window.PopupLayout

public class PopupContentCheck(val popupLayout: PopupLayout) : LambdaBase<Any>(0),
    Producer<Boolean> {
    override fun invoke(): Boolean = PopupLayout.h(popupLayout) != null && popupLayout.popupContentSize != null
}
