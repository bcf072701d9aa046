package unnamed;

import android.view.View;
import android.widget.ScrollView;

/** Scrolls a form so that a field taking focus shows at its top, less an offset. */
public final class ScrollOnFocusListener implements View.OnFocusChangeListener {
    public final ScrollView scrollView;
    public final View field;
    public final int offset;

    public ScrollOnFocusListener(ScrollView scrollView, View field, int offset) {
        this.scrollView = scrollView;
        this.field = field;
        this.offset = offset;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        if (hasFocus) {
            scrollView.smoothScrollTo(0, field.getTop() - offset);
        }
    }
}
