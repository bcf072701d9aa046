/*
 * Gives typed access to the selection row's views: a LinearLayout root holding a radio button and
 * prefix, title and suffix texts. inflate builds the layout and hands it to bind, which looks up
 * each child by id and stops at the first one absent, so views bound that way are never null.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.syralor.ui.R;

/** View binding of layout selection_view.xml. */
public final class SelectionViewBinding implements ViewBinding {
    /**
     * Kept private and exposed only through getRoot.
     */
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final RadioButton selectionButton;
    @NonNull
    public final TextView prefix;
    @NonNull
    public final TextView title;
    @NonNull
    public final TextView suffix;

    public SelectionViewBinding(@NonNull LinearLayout rootView, @NonNull RadioButton selectionButton, @NonNull TextView prefix, @NonNull TextView title, @NonNull TextView suffix) {
        this.rootView = rootView;
        this.selectionButton = selectionButton;
        this.prefix = prefix;
        this.title = title;
        this.suffix = suffix;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static SelectionViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating unattached and adding afterwards keeps the parent's layout params while bind
        // still gets the inflated root, not the parent; attachToParent true needs a non-null
        // parent.
        View root = inflater.inflate(R.layout.selection_view, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SelectionViewBinding bind(@NonNull View rootView) {
        // The lookups run in field order, and a missing id fails with its resource name, e.g. a
        // layout lacking selectionButton fails before prefix is checked.
        View selectionButtonView = ViewBindings.findChildViewById(rootView, R.id.selectionButton);
        if (selectionButtonView == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.selectionButton));
        }
        View prefixView = ViewBindings.findChildViewById(rootView, R.id.prefix);
        if (prefixView == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.prefix));
        }
        View titleView = ViewBindings.findChildViewById(rootView, R.id.title);
        if (titleView == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.title));
        }
        View suffixView = ViewBindings.findChildViewById(rootView, R.id.suffix);
        if (suffixView == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.suffix));
        }
        // The casts throw ClassCastException if the root is not a LinearLayout or an id belongs to
        // a view of another type.
        return new SelectionViewBinding((LinearLayout) rootView, (RadioButton) selectionButtonView, (TextView) prefixView, (TextView) titleView, (TextView) suffixView);
    }
}
