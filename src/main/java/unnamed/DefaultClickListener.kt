package unnamed

import android.view.View

/**
 * Takes a click and does nothing, so that it does not reach the views behind.
 */
class DefaultClickListener : View.OnClickListener {
    override fun onClick(v: View?) {
    }
}
