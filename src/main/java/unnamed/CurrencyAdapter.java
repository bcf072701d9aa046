/*
 * Backs a list of currencies, one single-choice row each. A row is checked when its code matches
 * selectedCode, ignoring case. A tap on a row goes straight to the presenter, which sets the
 * choice.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;

import com.syralor.network.response.Currency;

import java.util.List;

/** The currency rows, code and name, the chosen one checked; a tap chooses the row's currency. */
public final class CurrencyAdapter extends BaseAdapter {
    public final Context context;
    public final List<Currency> currencies;
    public final CurrencyPresenter presenter;
    /**
     * Read only when a row is bound, so a change shows once rows are rebound. A null code checks
     * no row, because equalsIgnoreCase(null) is false.
     */
    public String selectedCode;

    public CurrencyAdapter(Context context, List<Currency> currencies, CurrencyPresenter presenter, String selectedCode) {
        this.context = context;
        this.currencies = currencies;
        this.presenter = presenter;
        this.selectedCode = selectedCode;
    }

    @Override
    public int getCount() {
        return currencies.size();
    }

    @Override
    public Currency getItem(int position) {
        return currencies.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, so ids do not stay with a currency when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The cast of a reused row holds because every row is inflated here from the single-choice
        // layout.
        CheckedTextView row = convertView != null ? (CheckedTextView) convertView
                : (CheckedTextView) LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_single_choice, parent, false);
        Currency currency = getItem(position);
        row.setText(currency.getCode() + " - " + currency.getName());
        row.setChecked(currency.getCode().equalsIgnoreCase(selectedCode));
        // The listener is set again on each bind, so a recycled row selects the currency it shows
        // now, not the one it was first bound to.
        row.setOnClickListener(view -> presenter.selectCurrency(currency));
        return row;
    }
}
