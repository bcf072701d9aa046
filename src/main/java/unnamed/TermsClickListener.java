/*
 * Forwards a debounced tap to the target view's handleTermsAndConditionClick; the Butter Knife
 * base class drops repeat taps in quick succession before doClick.
 */
package unnamed;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

import com.syralor.handset.search.components.CdiTermsAndConditionsView;
import com.syralor.handset.search.components.CdiTermsAndConditionsView_ViewBinding;

/** The terms button's tap, bound by CdiTermsAndConditionsView_ViewBinding: opens the cover terms. */
public final class TermsClickListener extends DebouncingOnClickListener {
    public final CdiTermsAndConditionsView target;

    public TermsClickListener(CdiTermsAndConditionsView_ViewBinding binding, CdiTermsAndConditionsView target) {
        this.target = target;
    }

    /**
     * Reached through the base class's onClick.
     */
    @Override
    public void doClick(View v) {
        target.handleTermsAndConditionClick();
    }
}
