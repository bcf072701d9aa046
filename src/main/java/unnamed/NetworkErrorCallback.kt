package unnamed

import android.app.Activity
import com.google.android.material.snackbar.Snackbar

/** Closes the screen once the message that its service can't be reached is gone. */
class NetworkErrorCallback(private val activity: Activity) : Snackbar.Callback() {
    override fun onDismissed(transientBottomBar: Snackbar?, event: Int) {
        activity.finish()
    }
}
