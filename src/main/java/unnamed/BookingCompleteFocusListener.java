/*
 * Smoothly scrolls the booking-complete screen's ScrollView to a stored vertical position whenever
 * a watched view's focus changes, whether it gains or loses focus.
 */
package unnamed;

import android.view.View;
import android.widget.ScrollView;

import com.adyen.threeds2.R;
import com.syralor.handset.bookingProcess.bookingcomplete.view.BookingCompleteActivity;

public final class BookingCompleteFocusListener implements View.OnFocusChangeListener
{
    public final BookingCompleteActivity activity;
    public final int[] point;

    public BookingCompleteFocusListener(BookingCompleteActivity activity, int[] point)
    {
        this.activity = activity;
        this.point = point;
    }

    @Override
    public final void onFocusChange(View v, boolean hasFocus)
    {
        int index = BookingCompleteActivity.DEFAULT_INDEX;
        ((ScrollView) ViewLookup.requireViewById(activity, R.id.scrollView)).smoothScrollTo(0, point[1]);
    }
}
