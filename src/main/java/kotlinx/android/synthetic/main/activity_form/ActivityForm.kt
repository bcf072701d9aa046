// The views of layout activity_form, by id, as the removed Kotlin Android Extensions plugin
// generated them for its importers.
package kotlinx.android.synthetic.main.activity_form

import android.app.Activity
import android.widget.Button
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.syralor.handset.R

val Activity.textViewDescription: TextView get() = findViewById(R.id.textViewDescription)
val Activity.recyclerViewFields: RecyclerView get() = findViewById(R.id.recyclerViewFields)
val Activity.buttonSubmit: Button get() = findViewById(R.id.buttonSubmit)
