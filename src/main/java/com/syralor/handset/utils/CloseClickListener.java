package com.syralor.handset.utils;

import android.view.View;

import unnamed.BaseClickListener;

public final class CloseClickListener extends BaseClickListener {
    public final DialogWithImageTitleTextButton target;

    public CloseClickListener(DialogWithImageTitleTextButton target) {
        this.target = target;
    }

    @Override
    public final void doClick(View view) {

        target.handleOnCloseDialogBtn();

    }
}
