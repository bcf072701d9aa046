package unnamed;

import android.view.View;
import android.widget.ScrollView;

import com.syralor.handset.ui.AddressView;

/** Scrolls the form so that an address field that takes focus is in view. */
public final class FocusScrollListener implements View.OnFocusChangeListener {
    public final AddressView addressView;
    public final ScrollView scrollView;
    public final View field;

    public FocusScrollListener(AddressView addressView, ScrollView scrollView, View field) {
        this.addressView = addressView;
        this.scrollView = scrollView;
        this.field = field;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        if (hasFocus && scrollView != null) {
            scrollView.smoothScrollTo(0, addressView.getTop() + field.getTop());
        }
    }
}
