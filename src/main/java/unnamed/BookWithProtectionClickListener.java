/*
 * A ButterKnife debounced click handler that keeps the view binding and its target, and hands the
 * clicked view to the target's handleButtons.
 */
package unnamed;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

import com.syralor.handset.search.components.ExtrasProtectionView;
import com.syralor.handset.search.components.ExtrasProtectionView_ViewBinding;

/** The protection offer's "book with" button: takes the protection. */
public final class BookWithProtectionClickListener extends DebouncingOnClickListener {
    public final ExtrasProtectionView_ViewBinding binding;
    public final ExtrasProtectionView target;

    public BookWithProtectionClickListener(ExtrasProtectionView_ViewBinding binding, ExtrasProtectionView target) {
        this.binding = binding;
        this.target = target;
    }

    @Override
    public void doClick(View view) {
        // The view itself is passed because the book-without listener calls the same
        // handleButtons, so the view is what tells the two buttons apart.
        target.handleButtons(view);
    }
}
