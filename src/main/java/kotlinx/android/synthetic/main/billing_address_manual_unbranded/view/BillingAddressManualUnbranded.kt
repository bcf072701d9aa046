// The views of layout billing_address_manual_unbranded, by id, on the view that holds it, as the
// removed Kotlin Android Extensions plugin generated them for its importers.
package kotlinx.android.synthetic.main.billing_address_manual_unbranded.view

import android.view.View
import android.widget.EditText
import com.google.android.material.textfield.TextInputLayout
import com.syralor.handset.R

val View.country: EditText get() = findViewById(R.id.country)
val View.country_layout: TextInputLayout get() = findViewById(R.id.country_layout)
val View.txt_house_name_number: EditText get() = findViewById(R.id.txt_house_name_number)
val View.house_name_layout: TextInputLayout get() = findViewById(R.id.house_name_layout)
val View.street: EditText get() = findViewById(R.id.street)
val View.street_layout: TextInputLayout get() = findViewById(R.id.street_layout)
val View.city: EditText get() = findViewById(R.id.city)
val View.city_layout: TextInputLayout get() = findViewById(R.id.city_layout)
val View.post_code: EditText get() = findViewById(R.id.post_code)
val View.postcode_layout: TextInputLayout get() = findViewById(R.id.postcode_layout)
