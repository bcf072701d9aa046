package unnamed

import android.app.Activity
import android.content.Context
import android.view.View
import androidx.fragment.app.Fragment
import com.google.android.material.snackbar.Snackbar
import com.syralor.handset.model.response.Trip

/** The trip of a Gson JSON string (as the trip screens pass it); null without one. */
fun String?.parseTrip(): Trip? = this?.let { TripBookingMapper.parseTrip(it) }

/** The view of that id in the fragment's view. */
fun Fragment.findView(id: Int): View = requireView().findViewById(id)

/** A long snackbar on the activity's content with the title above the message. */
fun Context.makeThemedSnackBar(title: String?, message: String): Snackbar =
        Snackbar.make((this as Activity).findViewById(android.R.id.content),
                if (title.isNullOrEmpty()) message else "$title\n$message", Snackbar.LENGTH_LONG)
