/*
 * Dialog showing the fixed content of dialog_full_protection_info on a transparent, untitled
 * window, with an OK button that dismisses it. The button is bound with ButterKnife in
 * onViewCreated and released in onDestroyView through the stored Unbinder.
 */
package com.syralor.handset.priceBreakdown.view;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;
import com.syralor.handset.R;

public class FullProtectionInfoDialog extends PriceBreakdownDialog implements View.OnClickListener {
    // --------------------------------------
    // - - - - - - UI VARIABLES - - - - - - -
    // --------------------------------------

    @BindView(R.id.btn_ok)
    Button btnOK;

    /**
     * Set in onViewCreated and unbound in onDestroyView; a second unbind throws.
     */
    public Unbinder unbinder;

    // ----------------------------------------------------------------------------------
    // - - - - - - - - - - - - - - LIFECYCLE CALLBACKS - - - - - - - - - - - - - - - - - -
    // ----------------------------------------------------------------------------------

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // request a window without the title
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // requestFeature has to run before the dialog's content is set.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);

        return inflater.inflate(R.layout.dialog_full_protection_info, container, false);
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        unbinder = ButterKnife.bind(this, view);

        btnOK.setOnClickListener(this);
    }

    /** The OK button closes the dialog. */
    @Override
    public final void onClick(View view) {
        dismiss();
    }
}
