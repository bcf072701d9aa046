/*
 * Clickable text span on the booking summary screen that opens the terms and conditions screen for
 * the booking held in app state.
 */
package unnamed;

import android.content.Context;
import android.text.style.ClickableSpan;
import android.view.View;

import com.syralor.handset.bookingProcess.BookingSummaryActivity;
import com.syralor.handset.ui.activities.login.TermsAndConditionsActivity;

public final class BookingTermsLinkSpan extends ClickableSpan {
    public final BookingSummaryActivity activity;

    public BookingTermsLinkSpan(BookingSummaryActivity bookingSummaryActivity) {
        this.activity = bookingSummaryActivity;
    }

    @Override // android.text.style.ClickableSpan
    public final void onClick(View view) {
        int i = BookingSummaryActivity.DEFAULT_ID;
        Context context = this.activity;
        // Reads the booking from AppState when clicked, not one captured when the span was built.
        context.startActivity(TermsAndConditionsActivity.intentFromBooking(context, AppState.get(context).booking));
    }
}
