package unnamed

import android.app.Activity
import android.view.View

/** The coming-soon screen's button: back to the booking, as the back key goes. */
class BackToBookingClickListener(private val activity: Activity) : View.OnClickListener {
    override fun onClick(v: View?) {
        activity.onBackPressed()
    }
}
