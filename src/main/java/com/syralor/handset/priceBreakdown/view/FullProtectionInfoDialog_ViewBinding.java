/*
 * Binds FullProtectionInfoDialog's OK button from the source view through ViewFinder; unbind nulls
 * it and the dialog reference, and a second call throws IllegalStateException.
 */
package com.syralor.handset.priceBreakdown.view;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;

import com.syralor.datepickernew.R;

import unnamed.ViewFinder;

public class FullProtectionInfoDialog_ViewBinding implements Unbinder {

    public FullProtectionInfoDialog target;

    public FullProtectionInfoDialog_ViewBinding(FullProtectionInfoDialog target, View source) {
        this.target = target;

        target.btnOK = ViewFinder.findRequiredViewAsType(source, R.id.btn_ok, "field 'btnOK'", Button.class);
    }

    @Override
    public final void unbind() {
        FullProtectionInfoDialog target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;

            target.btnOK = null;
        }
    }
}
