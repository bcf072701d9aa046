/*
 * Binds the two-button dialog. The constructor fills its image, title, body and button fields from
 * the source view, installs OkClickListener on the OK button and CancelClickListener on the cancel
 * button. unbind can run once; it nulls those fields and removes both listeners.
 */
package com.syralor.handset.utils;

import butterknife.internal.Utils;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;

import com.syralor.handset.R;


public class DialogWithTextAndTwoButtons_ViewBinding implements Unbinder {
    public DialogWithTextAndTwoButtons target;

    public View okButtonView;
    public View cancelButtonView;

    public DialogWithTextAndTwoButtons_ViewBinding(final DialogWithTextAndTwoButtons target, View source) {
        this.target = target;

        View view;
        // A missing id or a wrong view type throws, with the quoted description naming the field.
        target.image = Utils.findRequiredViewAsType(source, R.id.dialog_text_two_buttons_image, "field 'image'", TextView.class);
        target.title = Utils.castView(Utils.findRequiredView(source, R.id.dialog_text_two_buttons_title, "field 'title'"),
                R.id.dialog_text_two_buttons_title, "field 'title'", TextView.class);
        target.body = Utils.castView(Utils.findRequiredView(source, R.id.dialog_text_two_buttons_body, "field 'body'"),
                R.id.dialog_text_two_buttons_body, "field 'body'", TextView.class);
        // The same view fills buttonOk and also receives the listener, so its description names
        // both the field and the method.
        view = Utils.findRequiredView(source, R.id.dialog_text_two_buttons_ok, "field 'buttonOk' and method 'handleOnOkDialogBtn'");
        target.buttonOk = Utils.castView(view, R.id.dialog_text_two_buttons_ok, "field 'buttonOk'", Button.class);
        okButtonView = view;
        view.setOnClickListener(new OkClickListener(target));
        view = Utils.findRequiredView(source, R.id.dialog_text_two_buttons_cancel, "field 'buttonCancel' and method 'handleOnCloseDialogBtn'");
        target.buttonCancel = Utils.castView(view, R.id.dialog_text_two_buttons_cancel, "field 'buttonCancel'", Button.class);
        cancelButtonView = view;
        view.setOnClickListener(new CancelClickListener(target));
    }

    @Override
    public final void unbind() {
        DialogWithTextAndTwoButtons target = this.target;
        if (target == null) {
            // Reached on a second unbind, since the first one sets target to null.
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.image = null;
        target.title = null;
        target.body = null;
        target.buttonOk = null;
        target.buttonCancel = null;

        // Clearing the listeners releases their references to the dialog.
        okButtonView.setOnClickListener(null);
        okButtonView = null;
        cancelButtonView.setOnClickListener(null);
        cancelButtonView = null;
    }
}
