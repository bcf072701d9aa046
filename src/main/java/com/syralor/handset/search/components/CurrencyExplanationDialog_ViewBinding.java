/*
 * Binds a CurrencyExplanationDialog to its layout: it stores the explanation text view in the
 * dialog's field and attaches a CloseDialogListener to the close button, and unbind clears both,
 * once only.
 */
package com.syralor.handset.search.components;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.syralor.handset.R;

import unnamed.CloseDialogListener;
import butterknife.internal.Utils;

public class CurrencyExplanationDialog_ViewBinding implements Unbinder {
    public CurrencyExplanationDialog target;

    public View closeDialogButton;

    public CurrencyExplanationDialog_ViewBinding(CurrencyExplanationDialog target, View source) {
        this.target = target;

        target.currencyExplanationView = Utils.findRequiredViewAsType(
                source, R.id.txt_currency_explanation, "field 'currencyExplanationView'",
                TextView.class);

        // The button is kept in this binding, not in the dialog, so unbind can remove its
        // listener.
        closeDialogButton = Utils.findRequiredView(source, R.id.btn_close_dialog, "method 'handleOnCloseDialogBtn'");
        closeDialogButton.setOnClickListener(new CloseDialogListener(this, target));
    }

    @Override
    public void unbind() {
        CurrencyExplanationDialog target = this.target;
        // A second unbind throws because target is already null.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;
        }

        target.currencyExplanationView = null;

        closeDialogButton.setOnClickListener(null);
        closeDialogButton = null;
    }
}
