/*
 * Presents the DER opt-out choice. The checkbox decides which add or remove button is visible and
 * colours the price, link and terms text, while button taps go to the ProtectionStatusListener.
 * Compact layouts use the confirm buttons and full layouts use the add and remove buttons.
 * isLocked freezes the buttons while still letting the colours follow the checkbox.
 */
package com.syralor.handset.search;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.syralor.datepickernew.R;
import com.syralor.handset.model.response.Extra;
import com.syralor.handset.ui.VehicleHeader;

import androidx.core.content.ContextCompat;
import unnamed.ProtectionStatusListener;
import unnamed.StringResolver;

public class ExtrasProtectionDEROptOutView extends ExtrasProtectionBaseView
        implements CompoundButton.OnCheckedChangeListener, View.OnClickListener {
    public boolean isCompact;
    /**
     * When true, checkbox changes leave every button as it is and only recolour the text.
     */
    public boolean isLocked;

    public Extra derExtra;

    public VehicleHeader vehicleHeader;
    public ViewGroup optionsContainer;
    public TextView priceText, subtitleText, linkText, footnoteText, termsText;
    public Button addButton, removeButton, confirmAddButton, confirmRemoveButton;
    public CheckBox optOutCheckBox;

    public ProtectionStatusListener listener;

    @Override
    public String getCategory() {
        // The resolver is initialised with this view's context before each lookup.
        StringResolver.init(getContext());
        return StringResolver.INSTANCE.getString(R.string.analytics_category_full_protection);
    }

    @Override
    public String getScreenViewKey() {
        return "FullProtectionDetails";
    }

    public ExtrasProtectionDEROptOutView(Context context) {
        super(context);
    }

    /**
     * Both add ids call onProtectionAdded and both remove ids call onProtectionConfirmed. The
     * listener must be set beforehand, and any other id does nothing.
     */
    @Override
    public final void onClick(View v) {
        switch (v.getId()) {
        // add protection buttons
        case 2131362065:
        case 2131362068:
            // this button might trigger navigation
            listener.onProtectionAdded();
            break;
        // remove protection buttons
        case 2131362066:
        case 2131362069:
            // this button might trigger navigation
            listener.onProtectionConfirmed();
            break;
        default:
            break;
        }
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        switch (buttonView.getId()) {
        case R.id.optOutCheckbox:
            if (!isLocked) {
                // Compact layouts hide both main buttons and show one confirm button: confirm-add
                // when checked, confirm-remove when unchecked.
                if (isCompact) {
                    // make them both disappear
                    addButton.setVisibility(View.GONE);
                    removeButton.setVisibility(View.GONE);

                    // manage buttons separately
                    if (isChecked) {
                        confirmAddButton.setVisibility(View.VISIBLE);
                        confirmRemoveButton.setVisibility(View.GONE);
                    } else {
                        confirmAddButton.setVisibility(View.GONE);
                        confirmRemoveButton.setVisibility(View.VISIBLE);
                    }
                } else {
                    // Full layouts hide both confirm buttons and show add when checked or remove
                    // when unchecked.
                    confirmAddButton.setVisibility(View.GONE);
                    confirmRemoveButton.setVisibility(View.GONE);

                    // manage buttons jointly
                    if (isChecked) {
                        addButton.setVisibility(View.VISIBLE);
                        removeButton.setVisibility(View.GONE);

                        // When optOutCheckBox is the view that changed, this sets the state it
                        // already has. CompoundButton does not report an unchanged state again, so
                        // this does not recurse.
                        optOutCheckBox.setChecked(true);
                    } else {
                        addButton.setVisibility(View.GONE);
                        removeButton.setVisibility(View.VISIBLE);

                        optOutCheckBox.setChecked(false);
                    }
                }
            }

            // Runs even when locked: checked uses dark grey and blue, and unchecked turns all
            // three texts bright red.
            if (isChecked) {
                priceText.setTextColor(ContextCompat.getColor(getContext(), R.color.rc_dark_grey));
                linkText.setTextColor(ContextCompat.getColor(getContext(), R.color.rc_blue));
                termsText.setTextColor(ContextCompat.getColor(getContext(), R.color.rc_blue));
            } else {
                priceText.setTextColor(ContextCompat.getColor(getContext(), R.color.rc_bright_red));
                linkText.setTextColor(ContextCompat.getColor(getContext(), R.color.rc_bright_red));
                termsText.setTextColor(ContextCompat.getColor(getContext(), R.color.rc_bright_red));
            }
            break;
        }
    }

    public void setOnProtectionChangedListener(ProtectionStatusListener listener) {
        this.listener = listener;
    }
}
