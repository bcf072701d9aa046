/*
 * A debounced click listener that forwards clicks to
 * DialogWithTextAndTwoButtons.handleOnCloseDialogBtn and ignores the clicked view. The dialog's
 * view binding attaches it to the cancel button.
 */
package com.syralor.handset.utils;

import butterknife.internal.DebouncingOnClickListener;

import android.view.View;


public final class CancelClickListener extends DebouncingOnClickListener {
    public final DialogWithTextAndTwoButtons target;

    public CancelClickListener(DialogWithTextAndTwoButtons target) {
        this.target = target;
    }

    @Override
    public final void doClick(View view) {

        target.handleOnCloseDialogBtn();

    }
}
