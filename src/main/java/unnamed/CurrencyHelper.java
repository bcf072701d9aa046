package unnamed;

import android.content.Context;
import android.preference.PreferenceManager;

import com.google.gson.Gson;
import com.syralor.handset.model.response.Currency;
import com.syralor.handset.model.response.Hello;
import com.syralor.handset.search.CarDetailsActivity;
import com.syralor.rcnetwork.currencies.CurrencyFormat;

public final class CurrencyHelper {
    public static boolean areEqualCurrency(Currency currency, Currency currency2) {
        // Null currencies never match; neither does a null or empty code.
        return currency != null && currency2 != null && areSameCode(currency, currency2);
    }

    public static boolean areSameCode(Currency currency, Currency currency2) {
        return currency != null && currency2 != null && TextChecks.isNotEmpty(currency.getCode()) && currency.getCode().equals(currency2.getCode());
    }

    public static AsyncResult<Currency> getCurrencyByCode(Context context, String str) {
        // A blank code fails at once. The stored base currency wins when its code matches
        // case-insensitively; otherwise rates are consulted.
        if (TextChecks.isNotBlank(str)) {
            if (((AppGraphImpl) AppGraph.Companion.from(context.getApplicationContext())).settings().hello.get() != null && ((AppGraphImpl) AppGraph.Companion.from(context.getApplicationContext())).settings().hello.get().getBaseCurrency().getmCode().equalsIgnoreCase(str)) {
                return AsyncResult.of(((AppGraphImpl) AppGraph.Companion.from(context.getApplicationContext())).settings().hello.get().getBaseCurrency());
            }
            return getCurrencyFromRates(context, str);
        }
        return AsyncResult.failure(new Throwable(TextJoin.join("No currency for code: ", str)));
    }

    public static AsyncResult<Currency> getCurrencyFromRates(Context context, String str) {
        // Lookup order: locally known currency formats, then failure if offline, then a network
        // fetch mapped to Currency.
        AsyncResult result;
        if (CurrencyFormats.of(context).find(str) != null) {
            CurrencyFormat format = CurrencyFormats.of(context).find(str);
            return AsyncResult.of(new Currency(format.getCode(), format.getPrefix(), format.getSuffix(), format.getDecimals(), format.getDecPoint(), format.getThousandsSep()));
        } else if (!Connectivity.isOnline(context)) {
            result = AsyncResult.failure(new Throwable("No currency found."));
        } else {
            result = new MappedResult(new CurrencyService(context).fetchCurrency(str), new CurrencyMappers(0));
        }
        return result;
    }

    public static Currency getDefaultCurrency(Context context) {
        return new CurrencyStore(context).defaultCurrency();
    }

    public static Currency getDisplayCurrency(CarDetailsActivity carDetailsActivity, Hello hello) {
        // A display currency saved as JSON in preferences overrides the one in hello; a blank or
        // missing value falls back to hello.
        String string = PreferenceManager.getDefaultSharedPreferences(carDetailsActivity).getString("key.display_currency", "");
        if (TextChecks.isNotBlank(string)) {
            return (Currency) new Gson().fromJson(string, Currency.class);
        }
        return hello.getDisplayCurrency();
    }
}
