/*
 * Builds explicit Intents for booking-flow screens from a stored Context. intentFor chooses the
 * target screen from the step's enum ordinal, so reordering the enum's constants changes which
 * screen each step opens. Steps that have no case return null, and callers must handle that. Two
 * of the cases hand creation to PaymentDetailsActivity.createIntent instead of building the Intent
 * directly.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;

import com.syralor.handset.account.DriverDetailsActivity;
import com.syralor.handset.bookingProcess.BookingSummaryActivity;
import com.syralor.handset.bookingProcess.PaymentCardsSelectionActivity;
import com.syralor.handset.bookingProcess.PaymentDetailsActivity;
import com.syralor.handset.bookingProcess.QuoteActivity;
import com.syralor.handset.bookingProcess.SecurityDetailsActivity;
import com.syralor.handset.bookingProcess.booking.BookingActivity;
import com.syralor.handset.search.CarDetailsActivity;
import com.syralor.handset.search.ExtrasProtectionActivity;
import com.syralor.handset.searchresults.SearchResultsActivity;

import java.util.Calendar;

public final class IntentFactory {
    public final Context context;

    public IntentFactory(Context context) {
        this.context = context;
    }

    /**
     * Creates an explicit Intent aimed at the given activity class in this app.
     */
    public final Intent newIntent(Class cls) {
        return new Intent(context, cls);
    }

    // Maps a booking step, by its ordinal, to the screen that handles it; null when none does
    public final Intent intentFor(AppState.BookingFlowStep bookingState) {
        Context context = this.context;
        switch (bookingState.ordinal()) {
            case 2:
                Intent newIntent = newIntent(SearchResultsActivity.class);
                // CLEAR_TOP means that if a search-results screen is already on the back stack,
                // the activities above it are finished and it comes to the front again.
                newIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                return newIntent;
            case 3:
                Calendar.getInstance().getTimeInMillis();
                return newIntent(CarDetailsActivity.class);
            case 5:
                return newIntent(ExtrasProtectionActivity.class);
            case 8:
                return newIntent(DriverDetailsActivity.class);
            case 11:
                // When checkFlag is true for the app component, the card-selection screen opens;
                // otherwise the payment-details screen built by its own factory opens. This is the
                // same Intent that ordinal 14 always gets.
                return CommonHelper.checkFlag(AppComponent.get(context)) ? newIntent(PaymentCardsSelectionActivity.class) : PaymentDetailsActivity.createIntent(context);
            case 13:
                return newIntent(SecurityDetailsActivity.class);
            case 14:
                return PaymentDetailsActivity.createIntent(context);
            case 16:
                return newIntent(BookingSummaryActivity.class);
            case 17:
                return newIntent(BookingActivity.class);
            case 18:
                return newIntent(QuoteActivity.class);
            default:
                return null;
        }
    }
}
