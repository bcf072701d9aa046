/*
 * Binds the stepper layout's three child views (add button, minus button, quantity text) to typed
 * fields. inflate builds the view tree and hands it to bind, which looks up each id under the
 * root. A missing id fails at once with its resource name, so callers get either a complete
 * binding or an exception.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.button.MaterialButton;
import com.syralor.ui.R;

/** View binding of layout stepper.xml. */
public final class StepperBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final MaterialButton addButton;
    @NonNull
    public final MaterialButton minusButton;
    @NonNull
    public final TextView quantity;

    public StepperBinding(@NonNull LinearLayout rootView, @NonNull MaterialButton addButton, @NonNull MaterialButton minusButton, @NonNull TextView quantity) {
        this.rootView = rootView;
        this.addButton = addButton;
        this.minusButton = minusButton;
        this.quantity = quantity;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static StepperBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated with attachToParent false so that bind runs on the layout's own root. It is
        // added to parent by hand only when asked, and that path needs a non-null parent.
        View root = inflater.inflate(R.layout.stepper, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static StepperBinding bind(@NonNull View rootView) {
        // Looks only beneath rootView. A missing view throws NullPointerException naming the id
        // instead of returning a partial binding.
        View addButtonView = ViewBindings.findChildViewById(rootView, R.id.addButton);
        if (addButtonView == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.addButton));
        }
        View minusButtonView = ViewBindings.findChildViewById(rootView, R.id.minusButton);
        if (minusButtonView == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.minusButton));
        }
        View quantityView = ViewBindings.findChildViewById(rootView, R.id.quantity);
        if (quantityView == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.quantity));
        }
        // The casts assume the layout's root is a LinearLayout and that each id points to these
        // widget types; any other type there throws ClassCastException.
        return new StepperBinding((LinearLayout) rootView, (MaterialButton) addButtonView, (MaterialButton) minusButtonView, (TextView) quantityView);
    }
}
