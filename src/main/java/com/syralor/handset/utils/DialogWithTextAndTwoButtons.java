/*
 * A dialog fragment that shows an image text, a title, a body and two buttons, with all texts
 * taken from its arguments bundle. onViewCreated binds the views and reads the bundle. After that,
 * the OK button, the cancel button and a cancel of the dialog each dismiss it and report its
 * request code to listener. Both the arguments and listener must be set before the dialog is shown
 * and used.
 */
package com.syralor.handset.utils;

import android.content.DialogInterface;
import android.os.BaseBundle;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.syralor.handset.R;

import unnamed.BaseDialogFragment;

/**
 * This is a dialog that requires a request code
 */
public class DialogWithTextAndTwoButtons extends BaseDialogFragment {

    @BindView(R.id.dialog_text_two_buttons_image) TextView image;
    @BindView(R.id.dialog_text_two_buttons_title) TextView title;
    @BindView(R.id.dialog_text_two_buttons_body) TextView body;
    @BindView(R.id.dialog_text_two_buttons_ok) Button buttonOk;
    @BindView(R.id.dialog_text_two_buttons_cancel) Button buttonCancel;


    /**
     * Must be assigned before any button is pressed or the dialog is cancelled, because each
     * handler calls it without a null check.
     */
    public ResultListener listener ;
    /**
     * Static, so it holds the code of the most recently created dialog view across all instances;
     * dialogRequestCode keeps this instance's own copy for the callbacks.
     */
    public static int requestCode;
    private int dialogRequestCode;

    public interface ResultListener {

        void OnDialogOkListener(int requestCode);
        void OnDialogCancelListener(int requestCode);

    }


    @OnClick(R.id.dialog_text_two_buttons_cancel)
    public void handleOnCloseDialogBtn() {

        dismiss();
        // Dismissal comes first, so the listener runs while the dialog is already closing.
        listener.OnDialogCancelListener(dialogRequestCode);

    }

    @OnClick(R.id.dialog_text_two_buttons_ok)
    public void handleOnOkDialogBtn() {

        dismiss();

        listener.OnDialogOkListener(dialogRequestCode);

    }



    @Override
    public final void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        dismiss();
        // Cancelling, for example by the back key or a touch outside, is reported the same way as
        // the cancel button.
        listener.OnDialogCancelListener(dialogRequestCode);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflate the layout for this fragment
        View v = inflater.inflate(R.layout.dialog_text_two_buttons, container, false);
        return v;

    }


    @Override
    public final void onStart() {
        super.onStart();
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {

        // Binding must come before the setText calls below, which use the bound fields.
        ButterKnife.bind(this, view);

        BaseBundle args = getArguments();
        // A key missing from the bundle gives null here; getArguments itself must not return null.
        String imageText = args.getString("args.image_text");
        String titleText = args.getString("args.title_text");
        String bodyText = args.getString("args.body_text");
        String okText = args.getString("args.button_ok_text");
        String cancelText = args.getString("args.button_cancel_text");


            // A missing request code reads as 0.
            requestCode = args.getInt("args.request_code");
            dialogRequestCode = requestCode;


           image.setText(imageText);
           title.setText(titleText);
           body.setText(bodyText);
           buttonOk.setText(okText);
           buttonCancel.setText(cancelText);


    }
}
