/*
 * Binds one package card. inflate builds packages_item_view and passes its root to bind. bind
 * looks up the title, the two lists, the more-info button and the selection child by ID, and fails
 * on the first one missing. Callers reach the views through the public fields and the card through
 * getRoot.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.syralor.ui.R;

/** View binding of layout packages_item_view.xml. */
public final class PackageItemViewBinding implements ViewBinding {
    /**
     * Kept private: getRoot is its only reader, and it returns it typed as the card.
     */
    @NonNull
    private final MaterialCardView rootView;
    @NonNull
    public final TextView title;
    @NonNull
    public final RecyclerView benefitsList;
    @NonNull
    public final MaterialButton moreInfoButton;
    @NonNull
    public final RecyclerView termsList;
    /**
     * Not a view but the binding of the child with ID selectionView, built by
     * SelectionViewBinding.bind.
     */
    @NonNull
    public final SelectionViewBinding selectionView;

    /**
     * Stores the views unchecked; bind does the null checks before calling it.
     */
    public PackageItemViewBinding(@NonNull MaterialCardView rootView, @NonNull TextView title, @NonNull RecyclerView benefitsList, @NonNull MaterialButton moreInfoButton, @NonNull RecyclerView termsList, @NonNull SelectionViewBinding selectionView) {
        this.rootView = rootView;
        this.title = title;
        this.benefitsList = benefitsList;
        this.moreInfoButton = moreInfoButton;
        this.termsList = termsList;
        this.selectionView = selectionView;
    }

    @Override
    @NonNull
    public MaterialCardView getRoot() {
        return rootView;
    }

    @NonNull
    public static PackageItemViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false, so the parent only supplies layout params and the inflater
        // returns the card itself rather than the parent; attaching happens below, by hand.
        View root = inflater.inflate(R.layout.packages_item_view, parent, false);
        if (attachToParent) {
            // If attachToParent is true and parent is null, this throws NullPointerException
            // despite the @Nullable.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PackageItemViewBinding bind(@NonNull View rootView) {
        // findChildViewById searches the root's descendants, and the checks run in field order, so
        // the exception names only the first missing ID.
        View titleView = ViewBindings.findChildViewById(rootView, R.id.title);
        if (titleView == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.title));
        }
        View benefitsListView = ViewBindings.findChildViewById(rootView, R.id.benefitsList);
        if (benefitsListView == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.benefitsList));
        }
        View moreInfoButtonView = ViewBindings.findChildViewById(rootView, R.id.moreInfoButton);
        if (moreInfoButtonView == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.moreInfoButton));
        }
        View termsListView = ViewBindings.findChildViewById(rootView, R.id.termsList);
        if (termsListView == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.termsList));
        }
        View selectionViewView = ViewBindings.findChildViewById(rootView, R.id.selectionView);
        if (selectionViewView == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.selectionView));
        }
        // Each cast assumes the layout's view type, and a different type under an ID throws
        // ClassCastException. The selectionView child becomes its own nested binding.
        return new PackageItemViewBinding((MaterialCardView) rootView, (TextView) titleView, (RecyclerView) benefitsListView, (MaterialButton) moreInfoButtonView, (RecyclerView) termsListView, SelectionViewBinding.bind(selectionViewView));
    }
}
