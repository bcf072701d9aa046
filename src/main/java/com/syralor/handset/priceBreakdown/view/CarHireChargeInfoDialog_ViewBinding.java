/*
 * Fills CarHireChargeInfoDialog's five bound view fields by looking each id up in the source view
 * through ViewFinder, passing a field description with each lookup. unbind nulls the same fields
 * and drops the dialog reference, so it can succeed once; a second call throws
 * IllegalStateException.
 */
package com.syralor.handset.priceBreakdown.view;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;

import com.syralor.datepickernew.R;

import unnamed.ViewFinder;

public class CarHireChargeInfoDialog_ViewBinding implements Unbinder {

    public CarHireChargeInfoDialog target;

    public CarHireChargeInfoDialog_ViewBinding(CarHireChargeInfoDialog target, View source) {
        this.target = target;

        target.txtFreebiesTitle = ViewFinder.findRequiredViewAsType(source, R.id.txt_freebies_title, "field 'txtFreebiesTitle'", TextView.class);
        target.containerFreebies = ViewFinder.castView(ViewFinder.findRequiredView(source, "field 'containerFreebies'", R.id.container_freebies), R.id.container_freebies, "field 'containerFreebies'", ViewGroup.class);
        target.txtIncludedsTitle = ViewFinder.castView(ViewFinder.findRequiredView(source, "field 'txtIncludedsTitle'", R.id.txt_includeds_title), R.id.txt_includeds_title, "field 'txtIncludedsTitle'", TextView.class);
        target.containerIncludeds = ViewFinder.castView(ViewFinder.findRequiredView(source, "field 'containerIncludeds'", R.id.container_includeds), R.id.container_includeds, "field 'containerIncludeds'", ViewGroup.class);
        target.btnOK = ViewFinder.castView(ViewFinder.findRequiredView(source, "field 'btnOK'", R.id.btn_ok), R.id.btn_ok, "field 'btnOK'", Button.class);
    }

    @Override
    public final void unbind() {
        CarHireChargeInfoDialog target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            // Nulling the reference first is what makes a repeated unbind reach the exception
            // above.
            this.target = null;

            target.txtFreebiesTitle = null;
            target.containerFreebies = null;
            target.txtIncludedsTitle = null;
            target.containerIncludeds = null;
            target.btnOK = null;
        }
    }
}
