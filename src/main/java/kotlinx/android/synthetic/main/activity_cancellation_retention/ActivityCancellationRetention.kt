// The views of layout activity_cancellation_retention, by id, as the removed Kotlin Android
// Extensions plugin generated them for its importers.
package kotlinx.android.synthetic.main.activity_cancellation_retention

import android.app.Activity
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.syralor.handset.R

/**
 * Each getter runs findViewById on every read, with no cache, so it finds the view only after
 * setContentView has given the activity this layout, and each read in a loop repeats the search.
 */
val Activity.referenceNumber: TextView get() = findViewById(R.id.referenceNumber)
val Activity.infoIcon: ImageView get() = findViewById(R.id.infoIcon)
val Activity.cancellationFee: TextView get() = findViewById(R.id.cancellationFee)
val Activity.optionsContainer: LinearLayout get() = findViewById(R.id.optionsContainer)
/**
 * The three buttons are cast to Button on each read; a view of another type under the id throws a
 * ClassCastException.
 */
val Activity.keepVoucherButton: Button get() = findViewById(R.id.keepVoucherButton)
val Activity.callButton: Button get() = findViewById(R.id.callButton)
val Activity.officeOpeningTimes: TextView get() = findViewById(R.id.officeOpeningTimes)
val Activity.cancelArrangementButton: Button get() = findViewById(R.id.cancelArrangementButton)
