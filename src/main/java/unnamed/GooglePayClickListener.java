package unnamed;

import android.view.View;

import androidx.activity.ComponentActivity;
import androidx.lifecycle.ViewModelProvider;

/**
 * Pays the given total with Google Pay through the screen's GooglePayViewModel (the one the screen
 * made with its factory).
 */
public final class GooglePayClickListener implements View.OnClickListener {
    public final ComponentActivity activity;
    public final double totalPrice;
    public final String currency;

    public GooglePayClickListener(ComponentActivity activity, double totalPrice, String currency) {
        this.activity = activity;
        this.totalPrice = totalPrice;
        this.currency = currency;
    }

    @Override
    public void onClick(View view) {
        GooglePayViewModel viewModel = new ViewModelProvider(activity).get(GooglePayViewModel.class);
        viewModel.getAnalytics().onClicked();
        viewModel.getService().requestPayment(String.valueOf(totalPrice), currency);
    }
}
