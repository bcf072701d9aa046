// The views of layout viewcar_protection_fullprotectioncell_simplified, by id, on the view that holds
// it, as the removed Kotlin Android Extensions plugin generated them for its importers.
package kotlinx.android.synthetic.main.viewcar_protection_fullprotectioncell_simplified.view

import android.view.View
import android.widget.TextView
import com.syralor.handset.R
import com.syralor.handset.ui.analytics.GAEventTrackedButton

val View.car_protection_fullprotectioncell_txt_title: TextView get() = findViewById(R.id.car_protection_fullprotectioncell_txt_title)
val View.car_protection_fullprotectioncell_simplified_txt_yourProtected: TextView get() = findViewById(R.id.car_protection_fullprotectioncell_simplified_txt_yourProtected)
val View.car_protection_fullprotectioncell_simplified_btn_aboutbtn: GAEventTrackedButton get() = findViewById(R.id.car_protection_fullprotectioncell_simplified_btn_aboutbtn)
val View.car_protection_fullprotectioncell_txt_description: TextView get() = findViewById(R.id.car_protection_fullprotectioncell_txt_description)
val View.bottom_divider: View get() = findViewById(R.id.bottom_divider)
