/*
 * The base class's onClick drops repeat taps in quick succession and passes the rest to doClick,
 * which forwards them to the protection view.
 */
package unnamed;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

import com.syralor.handset.search.components.ExtrasProtectionView;
import com.syralor.handset.search.components.ExtrasProtectionView_ViewBinding;

/** The protection offer's "tell me more" link: the protection's terms. */
public final class TellMeMoreClickListener extends DebouncingOnClickListener {
    public final ExtrasProtectionView_ViewBinding binding;
    public final ExtrasProtectionView target;

    public TellMeMoreClickListener(ExtrasProtectionView_ViewBinding binding, ExtrasProtectionView target) {
        this.binding = binding;
        this.target = target;
    }

    /**
     * Runs only for taps the base class lets through.
     */
    @Override
    public void doClick(View view) {
        target.handleTellMeMoreTap();
    }
}
