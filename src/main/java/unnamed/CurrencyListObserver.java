package unnamed;

import com.syralor.network.response.Currency;

import io.reactivex.observers.DisposableSingleObserver;

import java.util.ArrayList;
import java.util.List;

/** Hands the loaded currency list to the presenter; a failure hands it an empty list. */
public final class CurrencyListObserver extends DisposableSingleObserver<List<Currency>> {
    public final CurrencyPresenter presenter;

    public CurrencyListObserver(CurrencyPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSuccess(List<Currency> currencies) {
        presenter.displayCurrencies(currencies);
    }

    @Override
    public void onError(Throwable e) {
        presenter.displayCurrencies(new ArrayList<>());
    }
}
