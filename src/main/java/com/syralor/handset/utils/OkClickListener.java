/*
 * A debounced click listener that calls handleOnOkDialogBtn on its DialogWithTextAndTwoButtons;
 * the view binding attaches it to the OK button.
 */
package com.syralor.handset.utils;

import butterknife.internal.DebouncingOnClickListener;

import android.view.View;


public final class OkClickListener extends DebouncingOnClickListener {
    public final DialogWithTextAndTwoButtons target;

    public OkClickListener(DialogWithTextAndTwoButtons target) {
        this.target = target;
    }

    @Override
    public final void doClick(View view) {

        target.handleOnOkDialogBtn();

    }
}
