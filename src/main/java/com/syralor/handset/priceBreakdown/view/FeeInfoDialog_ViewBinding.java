/*
 * Fills FeeInfoDialog's OK button and info text fields from the source view through ViewFinder;
 * unbind nulls both and drops the dialog, and throws IllegalStateException if called again.
 */
package com.syralor.handset.priceBreakdown.view;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;

import com.syralor.datepickernew.R;

import unnamed.ViewFinder;

public class FeeInfoDialog_ViewBinding implements Unbinder {

    public FeeInfoDialog target;

    public FeeInfoDialog_ViewBinding(FeeInfoDialog target, View source) {
        this.target = target;

        target.btnOK = ViewFinder.findRequiredViewAsType(source, R.id.btn_ok, "field 'btnOK'", Button.class);
        target.txtInfo = ViewFinder.castView(ViewFinder.findRequiredView(source, "field 'txtInfo'", R.id.txt_info), R.id.txt_info, "field 'txtInfo'", TextView.class);
    }

    @Override
    public final void unbind() {
        FeeInfoDialog target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            // Clearing the reference first makes a second unbind hit the exception.
            this.target = null;

            target.btnOK = null;
            target.txtInfo = null;
        }
    }
}
