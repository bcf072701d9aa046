package com.syralor.ui.components.inputfieldview

import android.content.Context
import android.os.Build
import android.text.InputType
import android.text.TextWatcher
import android.view.View
import android.view.autofill.AutofillManager
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import androidx.core.widget.doAfterTextChanged
import com.syralor.components.entities.checkout.FieldContentType
import com.syralor.components.entities.checkout.FieldInputType
import com.syralor.components.entities.checkout.InputField
import java.util.WeakHashMap
import unnamed.InputFieldViewBinding

private val textWatchers = WeakHashMap<EditText, TextWatcher>()

internal fun InputFieldViewBinding.bind(
    inputField: InputField,
    isLast: Boolean,
    context: Context,
    onDriverDetailsEntered: (id: String, enteredText: String) -> Unit
) {
    inputLayout.hint = inputField.label
    // EMAIL combines TYPE_CLASS_TEXT with the email address variation flag.
    inputLayout.editText?.inputType = when (inputField.inputType) {
        FieldInputType.EMAIL -> InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS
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
    // The watcher from a previous bind is removed before a new one is added, so a recycled
    // EditText reports only to the current field's id.
    inputLayout.editText?.let { editText ->
        textWatchers.remove(editText)?.let { editText.removeTextChangedListener(it) }
        textWatchers[editText] = editText.doAfterTextChanged {
            onDriverDetailsEntered.invoke(inputField.id, it.toString())
        }
    }
    // Ask the autofill service for suggestions once the field gains focus
    inputLayout.editText?.onFocusChangeListener =
        View.OnFocusChangeListener { view, hasFocus ->
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && hasFocus) {
                context.getSystemService(AutofillManager::class.java)?.requestAutofill(view)
            }
        }
    inputLayout.helperText = inputField.helper
    // imeOptions is set on every bind: DONE for the last field, NEXT otherwise.
    if (isLast) {
        inputLayout.editText?.imeOptions = EditorInfo.IME_ACTION_DONE
    } else {
        inputLayout.editText?.imeOptions = EditorInfo.IME_ACTION_NEXT
    }
}
