package unnamed;

import android.view.View;
import android.widget.ScrollView;

import com.syralor.handset.account.DriverDetailsActivity;

/** The lead-driver form's flight number field: the form scrolls to it as it takes focus. */
public final class FocusChangeDispatcher implements View.OnFocusChangeListener {
    public final int kind;
    public final DriverDetailsActivity activity;

    public FocusChangeDispatcher(int kind, DriverDetailsActivity activity) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        if (hasFocus && activity.formView instanceof ScrollView) {
            ((ScrollView) activity.formView).smoothScrollTo(0, view.getTop());
        }
    }
}
