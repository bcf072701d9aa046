/*
 * Fills a PaymentSummaryView from booking session data in a single bind call. It shows either the
 * total price or the pay-local amount with the cover price, and loads payment details whose base
 * currency is resolved asynchronously. It also shows a hub discount, a pay-at-pickup line only for
 * GB, and a warning. The currency result arrives later on the main thread in
 * BaseCurrencySuccessHandler or CurrencyErrorConsumer, which both receive this presenter and the
 * session data.
 */
package unnamed;

import android.content.Context;

import com.syralor.datepickernew.R;
import com.syralor.handset.model.other.BookingSessionData;
import com.syralor.handset.model.response.Country;
import com.syralor.handset.model.response.Currency;
import com.syralor.handset.model.response.gson.ApiFeesTC;
import com.syralor.handset.model.utils.FeeUtils;
import com.syralor.handset.session.SPManager;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.internal.observers.ConsumerSingleObserver;

public final class PaymentSummaryPresenter extends PricePresenter {
   
   public final Context context;
   /**
    * One formatter serves both the total price and the pay-at-pickup amount.
    */
   public final ValueFormatter feeFormatter = new ValueFormatter(7);
   public final Currency currency;
   
   public PaymentSummaryPresenter(Context context, Currency currency) {
      super(1);
      this.context = context;
      this.currency = currency;
   }
   
   @Override
   public final void bind(BookingSessionData bookingSessionData) {
      // bind expects a non-null booking, vehicle and package; a null in that chain throws
      // NullPointerException.
      boolean isPayLocal = bookingSessionData.booking.getmVehicle().getmPackage().getmIsPayLocal();

      // Format fees
      String iTotalPrice = this.feeFormatter.formatPrice(bookingSessionData, this.currency);
      
      // If Currency and Total Price available
      if (StringUtils.isNotBlank(iTotalPrice)) {
         
         // If paylocal
         if (isPayLocal) {
            // show total price
            ((PaymentSummaryView) getView()).showPayLocalAmount(iTotalPrice);
            
            // Show cover price
            String coverPrice = bookingSessionData.booking.getCoverPolicy() != null
                  ? bookingSessionData.booking.getCoverPolicy().getCoverDisplayPriceFormatted() : "";
            // This block runs only when the total price is not blank. In pay-local mode the cover
            // price goes through showPrice, and a blank or missing cover price hides both the
            // cover price and the cover note.
            if (StringUtils.isNotBlank(coverPrice)) {
               ((PaymentSummaryView) getView()).showPrice(coverPrice);
            } else {
               // Hide cover note
               ((PaymentSummaryView) getView()).hideCoverPrice();
               ((PaymentSummaryView) getView()).hideCoverNote();
            }
         } else {
            // Show price
            ((PaymentSummaryView) getView()).showPrice(iTotalPrice);
            
            // Hide paylocal notes
            ((PaymentSummaryView) getView()).hideLocalPaymentNote();
            ((PaymentSummaryView) getView()).hideDepositNote();
         }
      }
      
      // Only when not re-entering payment, not paying a balance and not amending does the
      // presenter look up the base currency; otherwise the payment details are hidden.
      if (bookingSessionData.isReEnterPayment == false && (bookingSessionData.isPayBalance == false && (bookingSessionData.isAmendBooking == false))) {
         if (bookingSessionData.isAddCoverPolicyPostBooking()) {
            ((PaymentSummaryView) getView()).showAddCoverNote();
         }
         
         String bsCurrencyCode = bookingSessionData.booking.getmVehicle().getmPackage().getmPrice().getmBaseCurrency();
         
         Single<Currency> baseCurrencyObservable;
         // A blank code becomes a failed Single, so CurrencyErrorConsumer handles it instead of a
         // rates lookup.
         if (!StringUtils.isNotBlank(bsCurrencyCode)) {
            baseCurrencyObservable = Single.error(new Throwable("No currency for code: " + bsCurrencyCode));
         } else {
            // Use the cached base currency when it matches, otherwise look it up from the rates
            if (AppComponentHolder.INSTANCE.get(this.context).userManager().hello() != null
                  && AppComponentHolder.INSTANCE.get(this.context).userManager().hello()
                  .getBaseCurrency()
                  .getmCode()
                  .equalsIgnoreCase(bsCurrencyCode)) {
               // The code is compared case-insensitively, so "eur" reuses a cached "EUR" without a
               // rates lookup. If hello() is non-null, its base currency and code must be too.
               baseCurrencyObservable = Single.just(AppComponentHolder.INSTANCE.get(this.context).userManager().hello().getBaseCurrency());
            } else {
               baseCurrencyObservable = CurrencyHelper.getCurrencyFromRates(this.context, bsCurrencyCode);
            }
         }
         
         // Both callbacks are delivered on the Android main thread.
         baseCurrencyObservable.observeOn(AndroidSchedulers.mainThread())
               .subscribe(new ConsumerSingleObserver<>(new BaseCurrencySuccessHandler(this, bookingSessionData),
                     new CurrencyErrorConsumer(this, bookingSessionData)));
      } else {
         ((PaymentSummaryView) getView()).hidePaymentDetails();
      }
      
      // Checks if we need to display Hub Discount
      if (bookingSessionData.booking.getHubDiscount() != null && bookingSessionData.booking.getHubDiscount().getAmount() > 0) {
         // The shared resolver gets its context before formatting, and the amount is suffixed with
         // "%", so 10 shows as "10%"; a zero or null discount hides the line.
         StringResolver stringResolver = StringResolver.INSTANCE;
         stringResolver.setContext(this.context);
         ((PaymentSummaryView) getView())
               .showHubDiscount(stringResolver.format(R.string.androidp_preload_hub_x_discount_applied,
                                                        bookingSessionData.booking.getHubDiscount().getAmount() + "%"));
      } else {
         ((PaymentSummaryView) getView()).hideHubDiscount();
      }
      
      // check if we are in the UK
      SPManager spManager = new SPManager(this.context);
      Country country = spManager.getCountry();
      
      // check if payment should be shown...
      ApiFeesTC feesTC = bookingSessionData.booking.getmVehicle().getmPackage().getFeesTC();
      String payAtPickUpAmount = this.feeFormatter.formatPayAtPickup(feesTC, bookingSessionData.booking.getmExtras(),
                                                                bookingSessionData.localCurrency);
      // The line is hidden when the country is null, when its code is not GB (case-insensitive),
      // or when the formatted amount is blank.
      if (country == null || !"GB".equalsIgnoreCase(country.getmCode()) || !StringUtils.isNotBlank(
            payAtPickUpAmount)) {
         ((PaymentSummaryView) getView()).hidePayAtPickupPrice();
      } else {
         // if in the UK, pick the text for tax included or not
         int stringId = FeeUtils.isTaxIncluded(feesTC) ? R.string.androidp_preload_pricesummary_payable_at_pickup : R.string.androidp_preload_pricesummary_payable_at_pickup_tax;
         
         // The tax-included string is chosen when FeeUtils reports tax included, otherwise the tax
         // variant; the amount is formatted into it.
         StringResolver stringResolver = StringResolver.INSTANCE;
         stringResolver.setContext(this.context);
         // The formatted text goes through AssetTextLoader with the context before it is shown.
         String stringValue = stringResolver.format(stringId, payAtPickUpAmount);
         
         // Show the payment summary text including price that passed by argument payAtPickUpAmount
         this.context.getAssets();
         ((PaymentSummaryView) getView()).showPayAtPickupPrice(AssetTextLoader.load(this.context, stringValue));
      }

      // Checked independently of the earlier branches, so a cover change, an amendment or a
      // post-booking cover addition each triggers the warning.
      if (AppState.isCoverChanged(this.context, bookingSessionData) || (bookingSessionData.isAmendBooking || bookingSessionData.isAddCoverPolicyPostBooking())) {
         ((PaymentSummaryView) getView()).showWarning();
      }
   }
}
