// The views of layout activity_whos_driving, by id, on the view that holds it, as the removed
// Kotlin Android Extensions plugin generated them for its importers.
package kotlinx.android.synthetic.main.activity_whos_driving.view

import android.view.View
import android.widget.TextView
import com.syralor.handset.R

val View.dateOfBirthTv: TextView get() = findViewById(R.id.dateOfBirthTv)

val View.countryOfBirthTv: TextView get() = findViewById(R.id.countryOfBirthTv)
