/*
 * WebViewClient that passes each finished page's WebView to the activity's static printVoucher.
 */
package unnamed;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.syralor.handset.trips.TripVoucherActivity;

/** Prints the voucher page once it has loaded. */
public class PrintWebViewClient extends WebViewClient {
    private final TripVoucherActivity activity;

    public PrintWebViewClient(TripVoucherActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        // This runs on every finished load in this WebView, not only the first.
        TripVoucherActivity.printVoucher(activity, view);
    }
}
