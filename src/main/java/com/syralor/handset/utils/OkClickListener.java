package com.syralor.handset.utils;

import android.view.View;

import unnamed.BaseClickListener;

public final class OkClickListener extends BaseClickListener {
    public final DialogWithTextAndTwoButtons target;

    public OkClickListener(DialogWithTextAndTwoButtons target) {
        this.target = target;
    }

    @Override
    public final void doClick(View view) {

        target.handleOnOkDialogBtn();

    }
}
