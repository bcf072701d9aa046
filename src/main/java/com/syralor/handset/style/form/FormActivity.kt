/*
 * Shows a form described by serialized metadata from its launch intent and hands the entered
 * values back to the caller. In onCreate the presenter is built, its field map is seeded with
 * preset values, and a subscription keeps that map current while the user types. Only then is the
 * title, description, field list and submit button rendered. showFields returns the map under
 * result_input_values with RESULT_OK and closes the screen, and onDestroy disposes the
 * subscription.
 */
package com.syralor.handset.style.form

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem

import androidx.recyclerview.widget.LinearLayoutManager

import com.google.android.material.snackbar.Snackbar
import com.syralor.handset.R

import kotlinx.android.synthetic.main.activity_form.*

import unnamed.BaseActivity
import unnamed.FieldsAdapter
import unnamed.FormField
import unnamed.FormMetadata
import unnamed.FormPresenter
import unnamed.inputValueListener

class FormActivity : BaseActivity(), FormPresenter.View2 {

    private lateinit var presenter: FormPresenter

    companion object {

        /**
         * The metadata rides under the form_metadata key that onCreate reads back, and the cast
         * throws unless the metadata class implements Serializable.
         */
        fun createIntent(context: Context, formMetadata: FormMetadata): Intent {
            val intent = Intent(context, FormActivity::class.java)
            intent.putExtra("form_metadata", formMetadata as java.io.Serializable)
            return intent
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_form)
        setSupportActionBar(findViewById(R.id.toolbar))
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        val formMetadata = intent.getSerializableExtra("form_metadata") as FormMetadata
        presenter = FormPresenter(this)
        presenter.repository = formMetadata
        // Only fields with a non-null preset value are seeded, keyed by field id, and a repeated
        // id overwrites the earlier entry.
        for (field in formMetadata.fields) field.value?.let {
            presenter.fields.put(field.id, it)
        }
        // Keeps the collected values in step with what the user types into the fields
        presenter.disposable = inputValueListener.subscribe { inputValue -> presenter.fields[inputValue.fieldId] = inputValue.value }
        // A null description is shown as empty text.
        presenter.view.showResults(formMetadata.title, formMetadata.description ?: "", formMetadata.fields, formMetadata.button.id)
    }

    override fun onDestroy() {
        // Disposing stops input events from writing into the presenter once the screen is gone.
        presenter.disposable.dispose()
        super.onDestroy()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            finish()
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Warns that the form is incomplete and scrolls the field list back to its top.
     */
    override fun showLoading() = Snackbar.make(buttonSubmit, R.string.androidp_preload_incompletesearchformwarning, Snackbar.LENGTH_LONG).run {
        show()
        recyclerViewFields.smoothScrollToPosition(0)
    }

    override fun showResults(title: String, description: String, fields: List<FormField>, buttonId: String) {
        supportActionBar?.title = title
        textViewDescription.text = description
        with(recyclerViewFields) {
            layoutManager = LinearLayoutManager(context)
            adapter = FieldsAdapter(presenter, fields)
            isNestedScrollingEnabled = true
        }
        buttonSubmit.setOnClickListener { presenter.onSubmitClicked(buttonId) }
    }

    override fun showFields(inputValues: HashMap<String, String>) {
        val returnIntent = Intent()
        returnIntent.putExtra("result_input_values", inputValues)
        setResult(Activity.RESULT_OK, returnIntent)
        finish()
    }
}
