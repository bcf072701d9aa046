// The views of layout view_capture_insurance, by id, on the view that holds it, as the removed
// Kotlin Android Extensions plugin generated them for its importers.
package kotlinx.android.synthetic.main.view_capture_insurance.view

import android.view.View
import android.widget.EditText
import com.syralor.handset.R

val View.txtinputPostcode: EditText get() = findViewById(R.id.txtinputPostcode)
