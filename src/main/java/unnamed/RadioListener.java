package unnamed;

import android.view.View;
import android.widget.RadioGroup;

/**
 * The search form's booking-purpose choice: the checked button's tag becomes the form's booking
 * reason ("NoSelection" while none is checked).
 */
public final class RadioListener implements RadioGroup.OnCheckedChangeListener {
    private final SearchFormFragment form;

    public RadioListener(SearchFormFragment form) {
        this.form = form;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        View button = group.findViewById(checkedId);
        form.bookingReason = button != null && button.getTag() != null ? button.getTag().toString() : "NoSelection";
    }
}
