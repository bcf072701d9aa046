/*
 * When its view gains focus, opens the owner fragment's date picker under the tag DATE_OF_BIRTH
 * and passes the passport's current date of birth; losing focus does nothing.
 */
package unnamed;

import android.view.View;

public final class DateOfBirthFocusListener implements View.OnFocusChangeListener{
    public final PassportDetailsFragment owner;

    public DateOfBirthFocusListener(PassportDetailsFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            PassportDetailsFragment.showDatePicker(owner,"DATE_OF_BIRTH", owner.passport.dateOfBirth);
        }
    }
}
