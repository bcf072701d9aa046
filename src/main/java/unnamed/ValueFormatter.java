package unnamed;

import com.syralor.handset.model.other.BookingSessionData;
import com.syralor.handset.model.response.Currency;
import com.syralor.handset.model.response.Extra;
import com.syralor.handset.model.response.Price;
import com.syralor.handset.model.response.gson.ApiFeesTC;
import com.syralor.handset.model.response.gson.CoverPolicy;
import com.syralor.handset.model.utils.CurrencyFormatter;
import com.syralor.handset.model.utils.FeeUtils;

import java.util.List;

/**
 * The payable-today panel's price texts: the booking's total, the rental cover's price and what is
 * payable at pick-up.
 */
public final class ValueFormatter {
    public final int id;

    public ValueFormatter(int id) {
        this.id = id;
    }

    /**
     * What is paid now in the currency: an amend's payable today (as its summary gives it), else the
     * booking's total; "" when no total can be worked out.
     */
    public final String formatPrice(BookingSessionData sessionData, Currency currency) {
        if (sessionData.isAmendBooking && sessionData.appAmend != null) {
            return CurrencyFormatter.formatPrice(sessionData.appAmend.getAmendOptions().getBasketPrices().getFormattedTotalPayableToday(), currency);
        }
        Price price = sessionData.booking == null ? null : sessionData.booking.getmPrice(currency);
        if (price == null || price.getmPrice() == null) {
            return "";
        }
        return CurrencyFormatter.formatPrice(price.getmPrice(), currency);
    }

    /** Fees and extras payable at pick-up, in the local currency; "" when nothing is payable. */
    public final String formatPayAtPickup(ApiFeesTC feesTC, List<Extra> extras, Currency localCurrency) {
        return formatFeesText(feesTC, extras, localCurrency);
    }

    /** The rental cover's price as the policy gives it in the display currency; "" unless it is added. */
    public static String formatUnitCoverPrice(BookingSessionData sessionData, Currency displayCurrency) {
        CoverPolicy policy = sessionData.booking == null || !sessionData.booking.isRentalCoverPolicyAdded() ? null
                : sessionData.booking.getCoverPolicy();
        if (policy == null || policy.getCoverDisplayPriceFormatted() == null) {
            return "";
        }
        return policy.getCoverDisplayPriceFormatted();
    }

    /** The package's fees (when valid) and the extras payable at pick-up, in the local currency. */
    public static String formatFeesText(ApiFeesTC feesTC, List<Extra> extras, Currency localCurrency) {
        double total = (FeeUtils.areFeesValid(feesTC) ? feesTC.getFeesTotal() : 0.0)
                + (extras == null ? 0.0 : ExtraFeesCalculator.calculatePayableAtPickUpFees(extras));
        return total > 0.0 ? CurrencyFormatter.formatPrice(total, localCurrency) : "";
    }
}
