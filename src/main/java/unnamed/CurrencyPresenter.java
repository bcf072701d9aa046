package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.preference.PreferenceManager;

import com.syralor.handset.R;
import com.syralor.network.response.Currency;
import com.syralor.rcnetwork.currencies.CurrencyFormat;

import io.reactivex.Single;

import java.util.List;

/**
 * The legacy currency screen's list and choice: the chosen currency is kept as the display
 * currency (its code and name in the default preferences, its format in CurrencyFormatDatabase).
 */
public final class CurrencyPresenter {
    private static final String KEY_FORMAT = "CurrencyPresenter.format";
    private static final String KEY_CURRENCIES = "CurrencyPresenter.currencies";
    private static final String KEY_STREAM = "CurrencyPresenter.stream";

    public final Context context;
    public CurrencyView view;
    public CurrencyFormat currencyFormat;
    public List<Currency> currencies;
    public Single<List<Currency>> currencyStream;
    public final DisposableBag disposables = new DisposableBag();

    public CurrencyPresenter(Context context) {
        this.context = context;
    }

    public void attach(CurrencyView view) {
        this.view = view;
    }

    public CurrencyView getView() {
        return view;
    }

    /** Takes back what save kept over a configuration change; a first start reads the display currency. */
    @SuppressWarnings("unchecked")
    public void restore(SearchSession session, Bundle state) {
        if (state != null) {
            currencyFormat = state.getParcelable(KEY_FORMAT);
            currencies = (List<Currency>) session.values.get(KEY_CURRENCIES);
            currencyStream = (Single<List<Currency>>) session.values.get(KEY_STREAM);
            return;
        }
        com.syralor.handset.model.response.Currency display = new CurrencyLoader(context).getCurrency();
        if (StringUtils.isNotEmpty(display.getmCode())) {
            currencyFormat = new CurrencyFormat(display.getmCode(), display.getPrefix(), display.getSuffix(),
                    display.getNumberDecimals(), display.getDecimalPoint(), display.getThousandsSeparator());
        }
    }

    public void save(SearchSession session, Bundle state) {
        state.putParcelable(KEY_FORMAT, currencyFormat);
        session.values.put(KEY_CURRENCIES, currencies);
        session.values.put(KEY_STREAM, currencyStream);
    }

    /** Shows the list with the chosen currency marked; an empty list (a failed load) shows an error. */
    public void displayCurrencies(List<Currency> list) {
        currencies = list;
        if (view == null) {
            return;
        }
        if (list.isEmpty()) {
            view.showError(context.getString(R.string.androidp_preload_generic_error_message));
        }
        view.showCurrencies(list, currencyFormat != null ? currencyFormat.getCode() : null);
    }

    /** Makes the currency the display currency and marks it. */
    public void selectCurrency(Currency currency) {
        currencyFormat = new CurrencyFormat(currency.getCode(), currency.getPrefix(), currency.getSuffix(),
                currency.getNumberDecimals(), currency.getDecimalPoint(), currency.getThousandsSeparator());
        CurrencyFormatDatabase.getInstance(context).save(currencyFormat);
        CurrencyLoader.setCurrentFormat(currencyFormat);
        PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putString(CurrencyLoader.KEY_DISPLAY_CURRENCY, currency.getCode())
                .putString("CurrencyRepository.display_currency_name", currency.getName()).apply();
        if (view != null) {
            view.setSelectedCode(currency.getCode());
            view.setTitle(HandsetUtils.formatString(context, R.string.androidp_preload_currencymessage, currency.getCode()));
        }
    }
}
