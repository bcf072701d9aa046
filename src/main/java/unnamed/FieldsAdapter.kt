package unnamed

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.core.widget.doAfterTextChanged
import androidx.recyclerview.widget.RecyclerView
import com.syralor.handset.R

/** A form's fields: a label and a text box each, starting with the value the form keeps. */
class FieldsAdapter(private val presenter: FormPresenter, private val fields: List<FormField>) :
    RecyclerView.Adapter<FieldsAdapter.FieldHolder>() {

    class FieldHolder(view: View) : RecyclerView.ViewHolder(view) {
        val label: TextView = view.findViewById(R.id.textViewFieldLabel)
        val input: EditText = view.findViewById(R.id.editTextField)
        var fieldId: String? = null

        init {
            // Typed values go to the form; the bound field's id is cleared while a row is rebound.
            input.doAfterTextChanged { text -> fieldId?.let { inputValueListener.onNext(InputValue(it, text.toString())) } }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FieldHolder =
        FieldHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_form_field, parent, false))

    override fun onBindViewHolder(holder: FieldHolder, position: Int) {
        val field = fields[position]
        holder.fieldId = null
        holder.label.text = field.label
        holder.input.hint = field.label
        holder.input.setText(presenter.fields[field.id] ?: "")
        holder.fieldId = field.id
    }

    override fun getItemCount(): Int = fields.size
}
