/*
 * Builds the dialog's content in code: a padded vertical column with one text line per tax from
 * the arguments, then an OK button. The button calls the listener field when one is set and
 * otherwise dismisses, so a listener must close the dialog itself.
 */
package unnamed;

import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.syralor.handset.model.response.Tax;

/**
 * Lists the contract's taxes and charges (argument "arg.taxes"), each with its amount; the button
 * runs the listener the screen set.
 */
public final class TaxesDialogFragment extends DialogFragment {
    public View.OnClickListener listener;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout list = new LinearLayout(requireContext());
        list.setOrientation(LinearLayout.VERTICAL);
        // Converts 16dp to pixels: at density 2.0 the padding is 32 px, and the cast drops any
        // fraction.
        int padding = (int) (16 * getResources().getDisplayMetrics().density);
        list.setPadding(padding, padding, padding, padding);
        // With no arguments or no "arg.taxes" entry, the column holds only the button.
        Parcelable[] taxes = getArguments() == null ? null : getArguments().getParcelableArray("arg.taxes");
        if (taxes != null) {
            for (Parcelable item : taxes) {
                Tax tax = (Tax) item;
                TextView line = new TextView(requireContext());
                // Locale.US gives a dot separator and two places: a price of 12.5 with currency
                // EUR yields "Fuel: 12.50 EUR", and a null currency drops the suffix.
                line.setText(tax.getDescription() + ": " + String.format(java.util.Locale.US, "%.2f", tax.getPrice())
                        + (tax.getCurrency() == null ? "" : " " + tax.getCurrency()));
                list.addView(line);
            }
        }
        Button ok = new Button(requireContext());
        ok.setText(android.R.string.ok);
        ok.setOnClickListener(view -> {
            if (listener != null) {
                listener.onClick(view);
            } else {
                dismiss();
            }
        });
        list.addView(ok);
        return list;
    }
}
