/*
 * A debounced click handler that forwards a tap on the protection offer's terms link to the
 * ExtrasProtectionView it was created for.
 */
package unnamed;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

import com.syralor.handset.search.components.ExtrasProtectionView;
import com.syralor.handset.search.components.ExtrasProtectionView_ViewBinding;

/** The protection offer's terms and conditions link. */
public final class ProtectionTermsClickListener extends DebouncingOnClickListener {
    public final ExtrasProtectionView_ViewBinding binding;
    public final ExtrasProtectionView target;

    public ProtectionTermsClickListener(ExtrasProtectionView_ViewBinding binding, ExtrasProtectionView target) {
        this.binding = binding;
        this.target = target;
    }

    @Override
    public void doClick(View view) {
        // DebouncingOnClickListener calls doClick only for the first tap in a short window, so a
        // quick double tap opens the terms once.
        target.handleTermsAndConditions();
    }
}
