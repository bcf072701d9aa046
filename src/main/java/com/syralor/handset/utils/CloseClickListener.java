/*
 * A debounced click listener that calls handleOnCloseDialogBtn on its
 * DialogWithImageTitleTextButton; the view binding for that dialog installs it on the close
 * button.
 */
package com.syralor.handset.utils;

import butterknife.internal.DebouncingOnClickListener;

import android.view.View;


public final class CloseClickListener extends DebouncingOnClickListener {
    public final DialogWithImageTitleTextButton target;

    public CloseClickListener(DialogWithImageTitleTextButton target) {
        this.target = target;
    }

    @Override
    public final void doClick(View view) {

        target.handleOnCloseDialogBtn();

    }
}
