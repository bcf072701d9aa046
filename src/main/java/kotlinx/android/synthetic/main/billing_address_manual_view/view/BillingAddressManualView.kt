// The views of layout billing_address_manual_view, by id, on the view that holds it, as the
// removed Kotlin Android Extensions plugin generated them for its importers.
package kotlinx.android.synthetic.main.billing_address_manual_view.view

import android.view.View
import android.widget.EditText
import com.syralor.handset.R

val View.country: EditText get() = findViewById(R.id.country)
val View.txt_house_name_number: EditText get() = findViewById(R.id.txt_house_name_number)
val View.street: EditText get() = findViewById(R.id.street)
val View.city: EditText get() = findViewById(R.id.city)
val View.post_code: EditText get() = findViewById(R.id.post_code)
