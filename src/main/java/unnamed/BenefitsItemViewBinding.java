/*
 * Binds the benefit item layout. inflate creates the root without attaching it, adds it to the
 * parent only when asked, and then hands it to bind. bind looks up the icon and the title by id
 * and keeps them, with the root, as typed fields.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.syralor.ui.R;

/** View binding of layout benefits_item_view.xml. */
public final class BenefitsItemViewBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final ImageView benefitIcon;
    @NonNull
    public final TextView benefitTitle;

    public BenefitsItemViewBinding(@NonNull LinearLayout rootView, @NonNull ImageView benefitIcon, @NonNull TextView benefitTitle) {
        this.rootView = rootView;
        this.benefitIcon = benefitIcon;
        this.benefitTitle = benefitTitle;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static BenefitsItemViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated with attach set to false, so that the layout's own root is returned rather than
        // the parent; attaching is done by hand below, which needs a non-null parent whenever
        // attachToParent is true.
        View root = inflater.inflate(R.layout.benefits_item_view, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static BenefitsItemViewBinding bind(@NonNull View rootView) {
        // The search covers only views under rootView, and a layout without this id fails at once
        // with an exception that names the missing id's resource name.
        View benefitIconView = ViewBindings.findChildViewById(rootView, R.id.benefitIcon);
        if (benefitIconView == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.benefitIcon));
        }
        View benefitTitleView = ViewBindings.findChildViewById(rootView, R.id.benefitTitle);
        if (benefitTitleView == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.benefitTitle));
        }
        // The casts expect the root to be a LinearLayout, the icon an ImageView and the title a
        // TextView; any other view type throws ClassCastException.
        return new BenefitsItemViewBinding((LinearLayout) rootView, (ImageView) benefitIconView, (TextView) benefitTitleView);
    }
}
