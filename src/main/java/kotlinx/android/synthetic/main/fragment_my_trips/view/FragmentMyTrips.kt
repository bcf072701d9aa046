// The views of layout fragment_my_trips, by id, on the view that holds it, as the removed
// Kotlin Android Extensions plugin generated them for its importers.
package kotlinx.android.synthetic.main.fragment_my_trips.view

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.syralor.handset.R

val View.trips_list: RecyclerView get() = findViewById(R.id.trips_list)

val View.trips_add: View get() = findViewById(R.id.trips_add)
