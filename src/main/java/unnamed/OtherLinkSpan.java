package unnamed;

import android.net.Uri;
import android.text.style.ClickableSpan;
import android.view.View;

import com.syralor.handset.bookingProcess.BookingSummaryActivity;

/** The summary's payment-terms link: opens the payment terms page in a custom tab. */
public final class OtherLinkSpan extends ClickableSpan {
    public final BookingSummaryActivity activity;

    public OtherLinkSpan(BookingSummaryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        CustomTabsLauncher.launchCustomTab(activity, Uri.parse("https://www.vehiclehire.example/PaymentTerms.do"));
    }
}
