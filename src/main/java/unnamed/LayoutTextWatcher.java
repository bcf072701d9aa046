/*
 * Watches a text field and clears its TextInputLayout's error once the text has changed; the other
 * two callbacks do nothing.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;

import com.google.android.material.textfield.TextInputLayout;

/**
 * Clears the layout's error message as soon as the user edits its field.
 */
public final class LayoutTextWatcher implements TextWatcher {
    public final TextInputLayout layout;

    public LayoutTextWatcher(TextInputLayout layout) {
        this.layout = layout;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Clears only while an error is shown, so ordinary typing leaves the layout untouched.
        if (layout.getError() != null) {
            layout.setError(null);
        }
    }
}
