/*
 * Forwards taps on the change, keep, cancel and confirm buttons of a protection choice to the
 * ProtectionStatusListener, which applies the choice and may navigate.
 */
package com.syralor.handset.search;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.syralor.datepickernew.R;
import com.syralor.handset.ui.VehicleHeader;

import unnamed.ProtectionStatusListener;

public class ExtrasProtectionCDIView extends ExtrasProtectionBaseView implements View.OnClickListener {
    public TextView titleText, descriptionText;
    public VehicleHeader vehicleHeader;
    public Button cancelButton, keepButton, confirmButton, changeButton;

    public ProtectionStatusListener listener;

    /**
     * This empty category is what the base class's validity check receives whenever an event is
     * tracked from this view.
     */
    @Override
    public String getCategory() {
        return "";
    }

    @Override
    public String getScreenViewKey() {
        return null;
    }

    public ExtrasProtectionCDIView(Context context) {
        super(context);
    }

    /**
     * Change and Keep both add protection. The listener must be set through
     * setOnProtectionChangedListener first, because it is called without a null check; unlisted
     * ids are ignored.
     */
    @Override
    public final void onClick(View v) {
        switch (v.getId()) {
        case R.id.buttonChangeChange:
        case R.id.buttonChangeKeep:
            // this button might trigger navigation
            listener.onProtectionAdded();
            break;
        case R.id.buttonChangeCancel:
            // this button might trigger navigation (reverting state)
            listener.cancel();
            break;
        case R.id.buttonConfirm:
            // this button might trigger navigation
            listener.onProtectionConfirmed();
            break;
        default:
            break;
        }
    }

    public void setOnProtectionChangedListener(ProtectionStatusListener listener) {
        this.listener = listener;
    }
}
