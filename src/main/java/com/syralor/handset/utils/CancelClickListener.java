package com.syralor.handset.utils;

import android.view.View;

import unnamed.BaseClickListener;

public final class CancelClickListener extends BaseClickListener {
    public final DialogWithTextAndTwoButtons target;

    public CancelClickListener(DialogWithTextAndTwoButtons target) {
        this.target = target;
    }

    @Override
    public final void doClick(View view) {

        target.handleOnCloseDialogBtn();

    }
}
