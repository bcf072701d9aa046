/*
 * Inflates the input-field layout and binds its single required child, the TextInputLayout with id
 * inputLayout. inflate() always inflates detached, adds the root to the parent itself when asked,
 * then hands the root to bind(). bind() looks the child up by id and casts the root to
 * FrameLayout.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.textfield.TextInputLayout;
import com.syralor.ui.R;

/** View binding of layout input_field_view.xml. */
public final class InputFieldViewBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;
    @NonNull
    public final TextInputLayout inputLayout;

    public InputFieldViewBinding(@NonNull FrameLayout rootView, @NonNull TextInputLayout inputLayout) {
        this.rootView = rootView;
        this.inputLayout = inputLayout;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static InputFieldViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false makes inflate return the layout's own root rather than the parent. That
        // root is what bind() needs. Attaching is done by hand below, so parent must be non-null
        // whenever attachToParent is true.
        View root = inflater.inflate(R.layout.input_field_view, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static InputFieldViewBinding bind(@NonNull View rootView) {
        View inputLayoutView = ViewBindings.findChildViewById(rootView, R.id.inputLayout);
        // A layout without the child fails here with the resource's name, instead of yielding a
        // binding whose inputLayout is null.
        if (inputLayoutView == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.inputLayout));
        }
        return new InputFieldViewBinding((FrameLayout) rootView, (TextInputLayout) inputLayoutView);
    }
}
