package com.syralor.handset.utils;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import butterknife.ButterKnife;

import com.syralor.handset.R;

/**
 * A dialog with an image, a title, a message and a close button. The texts and the image come from
 * the arguments args.title_text, args.message_text and args.image_id; the close button dismisses it.
 */
public class DialogWithImageTitleTextButton extends DialogFragment {
    public TextView dialogTitleText;
    public TextView dialogExplanation;
    public ImageView imageView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_with_image_title_text_button, container, false);
        ButterKnife.bind(this, view);
        Bundle args = getArguments();
        if (args != null) {
            dialogTitleText.setText(args.getString("args.title_text"));
            dialogExplanation.setText(args.getString("args.message_text"));
            int imageId = args.getInt("args.image_id");
            if (imageId != 0) {
                imageView.setImageResource(imageId);
            }
        }
        return view;
    }

    public void handleOnCloseDialogBtn() {
        dismissAllowingStateLoss();
    }
}
