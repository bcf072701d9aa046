/*
 * Dialog listing car hire freebies and included items, taken from the "arg.freebies" and
 * "arg.includeds" argument string lists. Views are bound with ButterKnife in onViewCreated and
 * released through the stored Unbinder in onDestroyView. Each list adds one row per string to its
 * container: freebies are inflated from item_freebie, included items are TextViews built in code.
 * A list that ListUtils reports empty hides its title and container instead. The OK button
 * dismisses the dialog.
 */
package com.syralor.handset.priceBreakdown.view;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.style.TextAppearanceSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.syralor.datepickernew.R;
import com.syralor.handset.ui.FontTextView;

import java.util.ArrayList;

import androidx.core.content.ContextCompat;
import unnamed.ListUtils;

public class CarHireChargeInfoDialog extends PriceBreakdownDialog implements View.OnClickListener {

    @BindView(R.id.txt_freebies_title)
    TextView txtFreebiesTitle;
    @BindView(R.id.container_freebies)
    ViewGroup containerFreebies;
    @BindView(R.id.txt_includeds_title)
    TextView txtIncludedsTitle;
    @BindView(R.id.container_includeds)
    ViewGroup containerIncludeds;
    @BindView(R.id.btn_ok)
    Button btnOK;

    /**
     * Set in onViewCreated and used in onDestroyView; calling unbind a second time throws.
     */
    public Unbinder unbinder;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // request a window without the title
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.white)));
        // requestFeature has to happen before the dialog's content is set, which is why it comes
        // before the view is inflated and returned.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);

        return inflater.inflate(R.layout.dialog_car_hire_charge_info, container, false);
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls the bound view fields, so nothing may use them after this point.
        unbinder.unbind();
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        // Binding must come first, since every field used below is filled by it.
        unbinder = ButterKnife.bind(this, view);

        // Without arguments neither list is filled or hidden; only the OK button is wired.
        if (getArguments() != null) {
            // Populate Frebies list
            ArrayList<String> freebies = getArguments().getStringArrayList("arg.freebies");

            ViewGroup containerFreebies = this.containerFreebies;
            TextView txtFreebiesTitle = this.txtFreebiesTitle;

            // if the list is empty, we'll hide it
            if (!ListUtils.isListEmpty(freebies)) {

                // inflate the freebies layout
                LayoutInflater inflater = LayoutInflater.from(getContext());
                for (String freebie: freebies) {

                    // put the text into the inflated layout
                    FontTextView freebieView = (FontTextView) inflater.inflate(R.layout.item_freebie, containerFreebies, false);
                    freebieView.setText(freebie);

                    // add the view into the container
                    containerFreebies.addView(freebieView);
                }
            } else {
                // no items in the freebies list, so hide it
                txtFreebiesTitle.setVisibility(View.GONE);
                containerFreebies.setVisibility(View.GONE);
            }

            // Populate Includeds list
            ArrayList<String> includeds = getArguments().getStringArrayList("arg.includeds");

            ViewGroup containerIncludeds = this.containerIncludeds;
            TextView txtIncludedsTitle = this.txtIncludedsTitle;

            if (!ListUtils.isListEmpty(includeds)) {

                for (String included: includeds) {
                    TextView includedView = new TextView(getContext());
                    // Left padding is quarter_inset and top padding half_inset; right and bottom
                    // stay 0.
                    includedView.setPadding(getResources().getDimensionPixelSize(R.dimen.quarter_inset), getResources().getDimensionPixelSize(R.dimen.half_inset), 0, 0);
                    includedView.setTextColor(ContextCompat.getColor(requireContext(), R.color.rc_med_grey));

                    SpannableString spannableString = new SpannableString(included);
                    // The span covers the whole string, from 0 to its length.
                    spannableString.setSpan(new TextAppearanceSpan(requireContext(), R.attr.textBody), 0, included.length(), 0);

                    includedView.setText(spannableString);

                    containerIncludeds.addView(includedView);
                }
            } else {
                // no items in the includeds list, so hide it
                txtIncludedsTitle.setVisibility(View.GONE);
                containerIncludeds.setVisibility(View.GONE);
            }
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
