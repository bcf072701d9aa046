package com.syralor.ui.components.inputfieldview

import android.content.Context
import android.os.Build
import android.text.InputType
import android.view.View
import android.view.autofill.AutofillManager
import android.view.inputmethod.EditorInfo
import androidx.core.widget.doAfterTextChanged
import com.syralor.components.entities.checkout.FieldContentType
import com.syralor.components.entities.checkout.FieldInputType
import com.syralor.components.entities.checkout.InputField
import unnamed.InputFieldViewBinding

internal fun InputFieldViewBinding.bind(
    inputField: InputField,
    isLast: Boolean,
    context: Context,
    onDriverDetailsEntered: (id: String, enteredText: String) -> Unit
) {
    inputLayout.hint = inputField.label
    // EMAIL sets only the variation flag without TYPE_CLASS_TEXT, so the resulting input type has
    // no class bits.
    inputLayout.editText?.inputType = when (inputField.inputType) {
        FieldInputType.EMAIL -> InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS
        FieldInputType.PHONE -> InputType.TYPE_CLASS_PHONE
        FieldInputType.TEXT -> InputType.TYPE_CLASS_TEXT
    }
    // Autofill hints and AutofillManager exist only from API 26 (O); older devices skip both.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
        inputLayout.editText?.setAutofillHints(
            when (inputField.contentType) {
                FieldContentType.FIRSTNAME -> "personGivenName"
                FieldContentType.LASTNAME -> "personFamilyName"
                FieldContentType.PHONE -> "phoneNumber"
                FieldContentType.EMAIL -> "emailAddress"
                else -> null
            }
        )
    }
    // doAfterTextChanged adds a new watcher on every bind, so a recycled EditText accumulates
    // listeners and reports to earlier fields' ids as well.
    inputLayout.editText?.doAfterTextChanged {
        onDriverDetailsEntered.invoke(inputField.id, it.toString())
    }
    // Ask the autofill service for suggestions once the field gains focus
    inputLayout.editText?.onFocusChangeListener =
        View.OnFocusChangeListener { view, hasFocus ->
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && hasFocus) {
                context.getSystemService(AutofillManager::class.java)?.requestAutofill(view)
            }
        }
    inputLayout.helperText = inputField.helper
    // imeOptions is set only when true and never reset, so a recycled view that was once last
    // keeps IME_ACTION_DONE.
    if (isLast) {
        inputLayout.editText?.imeOptions = EditorInfo.IME_ACTION_DONE
    }
}
