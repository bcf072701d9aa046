/*
 * Binds paragraph_view, a FrameLayout wrapping one TextView, termsLabel. inflate inflates it
 * unattached and optionally adds it to parent. bind checks that the label exists before building
 * the binding.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.syralor.ui.R;

/** View binding of layout paragraph_view.xml. */
public final class ParagraphViewBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;
    @NonNull
    public final TextView termsLabel;

    public ParagraphViewBinding(@NonNull FrameLayout rootView, @NonNull TextView termsLabel) {
        this.rootView = rootView;
        this.termsLabel = termsLabel;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ParagraphViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated unattached, so the FrameLayout, not parent, reaches bind.
        View root = inflater.inflate(R.layout.paragraph_view, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ParagraphViewBinding bind(@NonNull View rootView) {
        // A layout without termsLabel throws NullPointerException carrying that ID's resource
        // name.
        View termsLabelView = ViewBindings.findChildViewById(rootView, R.id.termsLabel);
        if (termsLabelView == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.termsLabel));
        }
        // The casts throw ClassCastException if the root is not a FrameLayout or the label is not
        // a TextView.
        return new ParagraphViewBinding((FrameLayout) rootView, (TextView) termsLabelView);
    }
}
