package unnamed

import android.view.View

/**
 * A click that hands on to a sign-up callback; the index says which control it was set on.
 */
class CallbackClickListener(val index: Int, val callback: SignUpClickListener) : View.OnClickListener {
    override fun onClick(v: View?) {
        callback.onSignUpClicked()
    }
}
