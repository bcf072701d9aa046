/*
 * Debounced close-button listener. When the debouncing base class lets a click reach doClick, it
 * calls the dialog's close handler.
 */
package unnamed;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

import com.syralor.handset.search.components.CurrencyExplanationDialog;
import com.syralor.handset.search.components.CurrencyExplanationDialog_ViewBinding;

/** The currency explanation's close button, bound by CurrencyExplanationDialog_ViewBinding. */
public final class CloseDialogListener extends DebouncingOnClickListener {
    public final CurrencyExplanationDialog target;

    /**
     * The binding argument is not kept. Only the dialog is stored, for doClick to use.
     */
    public CloseDialogListener(CurrencyExplanationDialog_ViewBinding binding, CurrencyExplanationDialog target) {
        this.target = target;
    }

    @Override
    public void doClick(View v) {
        target.handleOnCloseDialogBtn();
    }
}
