/*
 * End-icon delegate for a Material text field that toggles password visibility. It supplies the
 * eye icon or a custom one, a content description, a click listener and tinting. Visibility is
 * derived from whether the EditText uses a PasswordTransformationMethod, and setEditText attaches
 * the field and then refreshes the icon state.
 */
package unnamed;

import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;

import com.google.android.material.R;

public final class PasswordToggleEndIconDelegate extends AlphaTarget {
    /**
     * Default icon; the constructor replaces it only when given a nonzero resource id.
     */
    public int customEndIcon = R.drawable.design_password_eye;
    public EditText editText;
    /**
     * Click listener built with 5 and this delegate, returned unchanged by getOnIconClickListener.
     */
    public final ClickDispatcher onIconClickListener = new ClickDispatcher(5, this);

    public PasswordToggleEndIconDelegate(com.google.android.material.textfield.a textInputLayout, int i) {
        super(textInputLayout);
        if (i != 0) {
            this.customEndIcon = i;
        }
    }

    @Override
    public final void initialize() {
        updateIconState();
    }

    @Override
    public final int getIconContentDescriptionResId() {
        return R.string.password_toggle_content_description;
    }

    @Override
    public final int getIconResId() {
        return this.customEndIcon;
    }

    @Override
    public final View.OnClickListener getOnIconClickListener() {
        return this.onIconClickListener;
    }

    @Override
    public final boolean shouldTintIcon() {
        return true;
    }

    @Override
    public final boolean isPasswordVisible() {
        // With no EditText attached, this reports the password as visible.
        return !(this.editText != null
                && this.editText.getTransformationMethod() instanceof PasswordTransformationMethod);
    }

    @Override
    public final void setEditText(EditText editText) {
        this.editText = editText;
        updateIconState();
    }

    @Override
    public final void ensurePasswordHidden() {
        if (this.editText != null) {
            // Masks only when the input type equals one of these four exact values; any other
            // value, even one with extra bits set, is left unchanged.
            if (this.editText.getInputType() == 16 || this.editText.getInputType() == 128
                    || this.editText.getInputType() == 144 || this.editText.getInputType() == 224) {
                this.editText.setTransformationMethod(PasswordTransformationMethod.getInstance());
            }
        }
    }

    @Override
    public final void hidePassword() {
        if (this.editText != null) {
            // Unlike ensurePasswordHidden, this masks whatever the input type is.
            this.editText.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }
    }
}
