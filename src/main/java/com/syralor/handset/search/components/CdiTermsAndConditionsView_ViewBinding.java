/*
 * Connects the btn_tandc view in a CdiTermsAndConditionsView layout to a TermsClickListener and
 * detaches it on unbind.
 */
package com.syralor.handset.search.components;

import android.view.View;

import butterknife.Unbinder;

import com.syralor.handset.R;

import unnamed.TermsClickListener;
import butterknife.internal.Utils;

public class CdiTermsAndConditionsView_ViewBinding implements Unbinder {

    public CdiTermsAndConditionsView target;

    public View termsButton;

    public CdiTermsAndConditionsView_ViewBinding(CdiTermsAndConditionsView target, View source) {
        this.target = target;

        // findRequiredView throws if btn_tandc is missing; the description names the method the
        // click is bound for.
        termsButton = Utils.findRequiredView(source, R.id.btn_tandc, "method 'handleTermsAndConditionClick'");
        termsButton.setOnClickListener(new TermsClickListener(this, target));
    }

    @Override
    public void unbind() {
        if (this.target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;
        }

        // Clearing the listener stops clicks on the button reaching the listener after unbind.
        termsButton.setOnClickListener(null);
        termsButton = null;
    }
}
