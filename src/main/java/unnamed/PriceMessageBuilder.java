package unnamed;

import com.syralor.handset.model.other.BookingSessionData;
import com.syralor.handset.model.response.Currency;
import com.syralor.handset.model.response.Extra;
import com.syralor.handset.model.response.Price;
import com.syralor.handset.model.response.Promotion;
import com.syralor.handset.model.response.gson.CoverPolicy;
import com.syralor.handset.model.utils.CurrencyFormatter;

/** The "payable today" amount of a session written in a currency. */
public final class PriceMessageBuilder {

    private PriceMessageBuilder() {
    }

    /**
     * The payable-today amount (the given one, else the booking's, else the car's less a promotion
     * taken, with the full protection and the cover taken added to it) in the currency; "" when the
     * session has no booking or the currency is missing.
     */
    public static String build(BookingSessionData sessionData, String amount, Currency currency) {
        if (currency == null || sessionData == null || sessionData.booking == null) {
            return "";
        }
        if (amount == null) {
            // The booking's own amount is given in the display currency, and apart in the charge (base) one.
            String payableToday = sessionData.booking.getmVehicle() != null && currency.getCode().equalsIgnoreCase(
                    sessionData.booking.getmVehicle().getmPackage().getmPrice().getmBaseCurrency())
                    ? sessionData.booking.getPayableTodayBase() : sessionData.booking.getmPayableToday();
            float total = PriceFormatter.convertPriceAsFloat(payableToday, null);
            if (total > 0f) {
                return CurrencyFormatter.formatPrice(total, currency);
            }
            Promotion promotion = sessionData.booking.getPromotion();
            if (promotion != null) {
                // A promotion taken on the way gives its price after the discount, in either of its currencies.
                total = Float.parseFloat(currency.getCode().equalsIgnoreCase(promotion.getDiscountCurrency())
                        ? promotion.getPriceAfterDiscountDisplayCurrency() : promotion.getPriceAfterDiscountBaseCurrency());
            }
            if (total <= 0f && sessionData.booking.getmVehicle() != null) {
                // The car's own price in its own (base) currency, else its display price.
                Price price = sessionData.booking.getmVehicle().getmPackage().getmPrice();
                total = currency.getCode().equalsIgnoreCase(price.getmBaseCurrency()) ? (float) price.getBasePrice()
                        : price.getConvertedFloatValue(currency);
            }
            Extra der = ExtraFeesCalculator.findDER(sessionData.booking.getmExtras());
            if (der != null && der.getmNumber() > 0) {
                // Full protection added to the booking is paid today with the car, as the summary counts it.
                total += (float) (currency.getCode().equalsIgnoreCase(der.getCurrency())
                        ? der.getPricePerRental() : der.getDerBaseCurrencyPricePerRental());
            }
            CoverPolicy cover = sessionData.booking.isRentalCoverPolicyAdded() ? sessionData.booking.getCoverPolicy() : null;
            if (cover != null && sessionData.booking.getmVehicle() != null) {
                // The cover taken is paid today too, as the summary's total payable online counts it.
                total += (float) (currency.getCode().equalsIgnoreCase(sessionData.booking.getmVehicle().getmPackage().getmPrice().getmBaseCurrency())
                        ? cover.getCoverBasePrice() : cover.getPrice());
            }
            return CurrencyFormatter.formatPrice(total, currency);
        }
        return CurrencyFormatter.formatPrice(amount, currency);
    }
}
