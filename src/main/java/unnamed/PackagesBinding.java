/*
 * Binds a LinearLayout holding a title, a subtitle and the packages RecyclerView. inflate inflates
 * packages and hands the root to bind. bind finds the three children by ID, throws
 * NullPointerException naming the first one missing, and casts them into the fields.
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

/** View binding of layout packages.xml. */
public final class PackagesBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final TextView title;
    @NonNull
    public final TextView subtitle;
    @NonNull
    public final RecyclerView packagesList;

    public PackagesBinding(@NonNull LinearLayout rootView, @NonNull TextView title, @NonNull TextView subtitle, @NonNull RecyclerView packagesList) {
        this.rootView = rootView;
        this.title = title;
        this.subtitle = subtitle;
        this.packagesList = packagesList;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static PackagesBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated unattached, so the returned view is the LinearLayout and not parent; parent
        // only lends layout params.
        View root = inflater.inflate(R.layout.packages, parent, false);
        if (attachToParent) {
            // Needs a non-null parent whenever attachToParent is true.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PackagesBinding bind(@NonNull View rootView) {
        // The lookups run in field order, so a layout lacking both subtitle and packagesList
        // reports only subtitle.
        View titleView = ViewBindings.findChildViewById(rootView, R.id.title);
        if (titleView == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.title));
        }
        View subtitleView = ViewBindings.findChildViewById(rootView, R.id.subtitle);
        if (subtitleView == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.subtitle));
        }
        View packagesListView = ViewBindings.findChildViewById(rootView, R.id.packagesList);
        if (packagesListView == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.packagesList));
        }
        // rootView must itself be a LinearLayout, or the cast throws ClassCastException before the
        // binding exists.
        return new PackagesBinding((LinearLayout) rootView, (TextView) titleView, (TextView) subtitleView, (RecyclerView) packagesListView);
    }
}
