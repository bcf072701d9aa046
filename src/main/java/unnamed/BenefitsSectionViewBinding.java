/*
 * Binds the benefits section layout, which has a heading and a RecyclerView for the section's
 * items. inflate always inflates without attaching, adds the root to the parent only on request,
 * and then passes it to bind. bind resolves both child views by id and wraps them with the root.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.syralor.ui.R;

/** View binding of layout item_benefits_section_view.xml. */
public final class BenefitsSectionViewBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final TextView title;
    @NonNull
    public final RecyclerView benefitItemsList;

    public BenefitsSectionViewBinding(@NonNull LinearLayout rootView, @NonNull TextView title, @NonNull RecyclerView benefitItemsList) {
        this.rootView = rootView;
        this.title = title;
        this.benefitItemsList = benefitItemsList;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static BenefitsSectionViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToParent false here keeps the returned view the layout root; when the caller asks
        // for attaching, the addView below needs a parent that is not null.
        View root = inflater.inflate(R.layout.item_benefits_section_view, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static BenefitsSectionViewBinding bind(@NonNull View rootView) {
        // Both lookups search only below rootView, and each missing id throws at once with that
        // id's resource name, so a layout lacking either child can never yield a binding.
        View titleView = ViewBindings.findChildViewById(rootView, R.id.title);
        if (titleView == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.title));
        }
        View benefitItemsListView = ViewBindings.findChildViewById(rootView, R.id.benefitItemsList);
        if (benefitItemsListView == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.benefitItemsList));
        }
        // The casts require a LinearLayout root, a TextView title and a RecyclerView list; a
        // layout that uses other types throws ClassCastException here.
        return new BenefitsSectionViewBinding((LinearLayout) rootView, (TextView) titleView, (RecyclerView) benefitItemsListView);
    }
}
