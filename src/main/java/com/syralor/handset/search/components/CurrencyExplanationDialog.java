/*
 * Dialog fragment that shows a text explaining the display, COR and fees currencies. newInstance
 * stores the four values in the arguments bundle, onCreateView inflates a layout without a title,
 * onStart widens the window to full width, and onViewCreated binds the views, reads the arguments
 * back and passes them to CurrencyExplanationBuilder.
 */
package com.syralor.handset.search.components;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.syralor.handset.R;

import unnamed.BaseDialogFragment;
import unnamed.CurrencyExplanationBuilder;

public class CurrencyExplanationDialog extends BaseDialogFragment {
    /**
     * Bundle keys shared by newInstance, which writes them, and onViewCreated, which reads them.
     */
    private static final String ARG_DISPLAY_CURRENCY = "args.display_currency";
    private static final String ARG_COR_CURRENCY = "args.cor_currency";
    private static final String ARG_FEES_CURRENCY = "args.fees_currency";
    private static final String ARG_HAS_FEES = "args.has_fees";

    public TextView currencyExplanationView;

    /**
     * The values travel in the arguments bundle rather than in fields, so they survive when the
     * system recreates the fragment.
     */
    public static CurrencyExplanationDialog newInstance(
            String displayCurrency,
            String corCurrency,
            String feesCurrency,
            boolean hasFees
    ) {

        Bundle args = new Bundle();
        args.putString(ARG_DISPLAY_CURRENCY, displayCurrency);
        args.putString(ARG_COR_CURRENCY, corCurrency);
        args.putString(ARG_FEES_CURRENCY, feesCurrency);
        args.putBoolean(ARG_HAS_FEES, hasFees);

        CurrencyExplanationDialog f = new CurrencyExplanationDialog();
        f.setArguments(args);
        return f;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Dialog dialog = getDialog();

        // requestFeature must run before the window's content is set, which is why the title is
        // removed here and not in onStart.
        if (dialog != null && dialog.getWindow() != null) {
            dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        }

        return inflater.inflate(R.layout.dialog_currency_explanation, container, false);
    }

    @Override
    public void onStart() {
        super.onStart();

        Dialog dialog = getDialog();
        if( dialog != null && dialog.getWindow() != null ) {
            // Done in onStart because the dialog window is shown by then; MATCH_PARENT width with
            // WRAP_CONTENT height makes the dialog span the screen and be as tall as its text.
            dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT,
                    WindowManager.LayoutParams.WRAP_CONTENT);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        ButterKnife.bind(this, view);

        // getArguments is null when the fragment was built without newInstance, so these reads
        // would throw.
        String displayCurrency = getArguments().getString(ARG_DISPLAY_CURRENCY);
        String corCurrency = getArguments().getString(ARG_COR_CURRENCY);
        String feesCurrency = getArguments().getString(ARG_FEES_CURRENCY);
        boolean hasFees = getArguments().getBoolean(ARG_HAS_FEES);

        try {
            CurrencyExplanationBuilder currencyExplanationBuilder = new CurrencyExplanationBuilder(getContext());
            currencyExplanationView.setText(
                    currencyExplanationBuilder.build(
                            displayCurrency,
                            corCurrency,
                            feesCurrency,
                            hasFees));
        } catch (IllegalArgumentException e) {
            // When the builder rejects the arguments with IllegalArgumentException, the dialog
            // closes instead of showing an empty text.
            dismiss();
        }
    }
}
