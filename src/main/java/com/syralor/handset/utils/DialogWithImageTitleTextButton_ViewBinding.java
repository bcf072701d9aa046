/*
 * Binds the views of a DialogWithImageTitleTextButton. The constructor finds the title, the
 * explanation text and the image in the source view, stores them in the dialog's fields, and
 * connects the close button to a CloseClickListener. unbind undoes this once, clearing the fields
 * and the listener.
 */
package com.syralor.handset.utils;

import butterknife.internal.Utils;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.syralor.handset.R;


public class DialogWithImageTitleTextButton_ViewBinding implements Unbinder {
    public DialogWithImageTitleTextButton target;

    public View closeButtonView;

    public DialogWithImageTitleTextButton_ViewBinding(final DialogWithImageTitleTextButton target, View source) {
        this.target = target;

        View view;
        // Each lookup throws if the id is missing or the view has another type; the quoted
        // description names the field in that error.
        target.dialogTitleText = Utils.findRequiredViewAsType(source, R.id.dialog_text_two_buttons_title, "field 'dialogTitleText'", TextView.class);
        target.dialogExplanation = Utils.castView(
                Utils.findRequiredView(source, R.id.dialog_simple_blue_explanation, "field 'dialogExplanation'"),
                R.id.dialog_simple_blue_explanation, "field 'dialogExplanation'", TextView.class);
        target.imageView = Utils.castView(
                Utils.findRequiredView(source, R.id.dialog_simple_blue_image, "field 'imageView'"),
                R.id.dialog_simple_blue_image, "field 'imageView'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.button_blue_dialog_close, "method 'handleOnCloseDialogBtn'");
        closeButtonView = view;
        view.setOnClickListener(new CloseClickListener(target));
    }

    @Override
    public final void unbind() {
        DialogWithImageTitleTextButton target = this.target;
        if (target == null) {
            // A second unbind fails here because the first one set target to null.
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.dialogTitleText = null;
        target.dialogExplanation = null;
        target.imageView = null;

        // Removing the listener drops the CloseClickListener's reference to the dialog.
        closeButtonView.setOnClickListener(null);
        closeButtonView = null;
    }
}
