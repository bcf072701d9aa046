package unnamed

import android.view.View

/**
 * The drawer layout's click listener (kind 17, target the drawer presenter): it takes the taps
 * that no child handles, so they don't reach what lies behind the home screen.
 */
class ClickListenerAdapter(val kind: Int, val target: Any) : View.OnClickListener {
    override fun onClick(v: View) {
    }
}
