/*
 * Accepts the shown photo by finishing the activity with RESULT_OK for its caller.
 */
package unnamed

import android.app.Activity
import android.view.View

/** Keeps the shown photo. */
class SaveLabelClickListener(private val activity: Activity) : View.OnClickListener {
    override fun onClick(v: View?) {
        activity.setResult(Activity.RESULT_OK)
        activity.finish()
    }
}
