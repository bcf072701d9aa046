package unnamed;

import com.syralor.network.response.Currency;

import java.util.List;

/** The legacy currency screen as its presenter drives it. */
public interface CurrencyView {
    void showError(String error);

    void showLoading();

    void showCurrencies(List<Currency> currencies, String selectedCode);

    void setSelectedCode(String code);

    void setTitle(String title);
}
