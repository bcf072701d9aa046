/*
 * Dialog that shows text loaded by AssetTextLoader from the asset path given in the "arg.info"
 * argument, on a transparent, untitled window. Views are bound with ButterKnife in onViewCreated
 * and released in onDestroyView through the stored Unbinder. The OK button dismisses it.
 */
package com.syralor.handset.priceBreakdown.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.syralor.handset.R;
import unnamed.AssetTextLoader;

public class FeeInfoDialog extends PriceBreakdownDialog implements View.OnClickListener {

    @BindView(R.id.btn_ok)
    Button btnOK;
    @BindView(R.id.txt_info)
    TextView txtInfo;

    public Unbinder unbinder;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // request a window without the title
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // requestFeature has to run before the dialog's content is set, so it precedes inflating
        // the view.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);

        return inflater.inflate(R.layout.dialog_fee_info, container, false);
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // After this the bound fields are null and must not be used.
        unbinder.unbind();
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        unbinder = ButterKnife.bind(this, view);

        if (getArguments() != null) {

            Context context = getContext();
            getContext().getAssets();

            // The path is passed as-is to AssetTextLoader, even if the argument is absent.
            String assetFilePath = getArguments().getString("arg.info");

            // place the loaded text into the info view
            txtInfo.setText(AssetTextLoader.loadText(context, assetFilePath));
        }

        // Wired whether or not arguments were present.
        btnOK.setOnClickListener(this);
    }

    /** The OK button closes the dialog. */
    @Override
    public final void onClick(View view) {
        dismiss();
    }
}
