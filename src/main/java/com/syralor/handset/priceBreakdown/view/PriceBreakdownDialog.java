/*
 * Base dialog whose dismiss and cancel both run the framework's own handling first, then clear the
 * activeDialog field of the PriceBreakdownCellView set as host.
 */
package com.syralor.handset.priceBreakdown.view;

import android.content.DialogInterface;

import androidx.fragment.app.DialogFragment;

public abstract class PriceBreakdownDialog extends DialogFragment {
    /**
     * If the caller leaves this null, closing just skips the reset. A non-null host is cast to
     * PriceBreakdownCellView below.
     */
    public Host host;

    public interface Host {
    }

    @Override // androidx.fragment.app.DialogFragment
    public final void dismiss() {
        super.dismiss();
        Host host = this.host;
        if (host != null) {
            ((PriceBreakdownCellView) host).activeDialog = null;
        }
    }

    @Override // androidx.fragment.app.DialogFragment, android.content.DialogInterface.OnCancelListener
    public final void onCancel(DialogInterface dialogInterface) {
        super.onCancel(dialogInterface);
        Host host = this.host;
        if (host != null) {
            ((PriceBreakdownCellView) host).activeDialog = null;
        }
    }
}
