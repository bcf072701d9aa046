package unnamed;

import android.net.Uri;
import android.text.style.ClickableSpan;
import android.view.View;

import com.syralor.handset.amend.AmendSummaryActivity;

/**
 * The second link of the amend summary's terms line: opens the privacy policy page in a custom
 * tab, as the first link (AmendTermsLinkSpan) opens the rental terms.
 */
public final class SecondTermsLinkSpan extends ClickableSpan {
    public final AmendSummaryActivity activity;

    public SecondTermsLinkSpan(AmendSummaryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        CustomTabsLauncher.launchCustomTab(activity, Uri.parse("https://www.vehiclehire.example/PrivacyPolicy.do"));
    }
}
