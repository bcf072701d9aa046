package unnamed

import android.app.Activity
import android.view.View

/** The photo check's buttons: 0 retakes the photo, 1 keeps it. */
class CapturePreviewClickListener(private val action: Int, private val activity: Activity) : View.OnClickListener {
    override fun onClick(v: View?) {
        activity.setResult(if (action == 0) RESULT_RETAKE else Activity.RESULT_OK)
        activity.finish()
    }

    companion object {
        /** The check screen's result asking for another photo. */
        const val RESULT_RETAKE = Activity.RESULT_FIRST_USER
    }
}
